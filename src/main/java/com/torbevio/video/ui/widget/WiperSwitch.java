/*
 * Draws a pill-shaped track, orange when checked and grey otherwise, with a white knob at the
 * right or left end. Every finger lift flips it. setChecked only stores the state and redraws, so
 * setting the state from code does not call the listener; only a touch does.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch: a tap flips it and tells the listener.
 */
public class WiperSwitch extends View {
	private boolean checked;
	private OnChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setChecked(!checked);
			if (listener != null) {
				listener.OnChanged(this, checked);
			}
		}
		// Returning true claims the whole gesture, so the ACTION_UP arrives; any lift flips the
		// switch, even one after dragging outside the view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(checked ? Color.rgb(255, 127, 0) : Color.rgb(170, 170, 170));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob radius is h/2 - 2, leaving a 2-pixel rim of track; with h = 40 and w = 100 the
		// knob centre is at x 80 when checked and 20 when not, radius 18.
		canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
	}

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}
}
