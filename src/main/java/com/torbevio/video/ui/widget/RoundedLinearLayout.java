/*
 * Clips a LinearLayout's children to a rounded rectangle. The constructor reads the corner radius
 * from a styled attribute. onSizeChanged rebuilds the clip path after each size change, and
 * dispatchDraw clips all child drawing to that path. Drawing therefore depends on a size change
 * having built the path first.
 */
package com.torbevio.video.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fentara.video.R;

public class RoundedLinearLayout extends LinearLayout {

	private float mRoundConner;
	private Path mClip;

	@SuppressLint("NewApi")
	public RoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// A software layer lets clipPath take effect, since hardware canvases before API 18 do
			// not support it.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		final TypedArray a = context.obtainStyledAttributes(attrs, com.torbevio.video.R.styleable.roundConner);
		// Reads index 0 of the styleable, defaulting to 0. onSizeChanged later replaces 0 with the
		// common dialog radius.
		mRoundConner = a.getDimension(0, 0);
		a.recycle();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		// Enables anti-aliasing and bitmap filtering for the children drawn inside the clip.
		final PaintFlagsDrawFilter flags = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		canvas.setDrawFilter(flags);
		canvas.clipPath(mClip);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mClip = new Path();
		// Insets the clip by one pixel on each side, so a 200x100 view is clipped to 1..199 by
		// 1..99.
		final RectF rect = new RectF(1, 1, (w - 1), (h - 1));
		if (mRoundConner == 0) {
			mRoundConner = getResources().getDimensionPixelSize(R.dimen.common_dialog_round);
		}
		mClip.addRoundRect(rect, mRoundConner, mRoundConner, Path.Direction.CW);
	}
}
