/*
 * Lays out and draws a SeekBar vertically, with maximum progress at the top. onMeasure and
 * onSizeChanged swap width and height so the base class works as if the bar were horizontal.
 * onDraw rotates the canvas to match. onTouchEvent maps the touch's Y position to progress itself
 * instead of using the base handling.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar{

	public VerticalSeekBar(Context context) {
		super(context);
	}
	
	public VerticalSeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onDraw(Canvas c) {
		//将SeekBar转转90度
		c.rotate(-90);
		//将旋转后的视图移动回来
		c.translate(-getHeight(),0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//这里对调用Measure的推按钮进行交换宽高
		super.onMeasure(heightMeasureSpec,widthMeasureSpec);
		// The base class measured the swapped specs, so its measured width is the vertical length;
		// swapping back reports the real size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapped sizes make the base class lay the track out along the view's height.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	
	@Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (!isEnabled()) {  
            // A disabled bar consumes no touches.
            return false;  
        }  
  
        final int action = event.getAction();  
        switch (action) {  
        // Down, up and move share one path: progress is max minus the touch's share of the height.
        // With max 100, height 200 and Y 50, progress is 100 - 25 = 75, and Y 0 gives max.
        case MotionEvent.ACTION_DOWN:  
        	// 滑动开始
        case MotionEvent.ACTION_UP:   
        	// 滑动结束
        case MotionEvent.ACTION_MOVE:  
        	// 滑动过程
            setProgress(getMax()  
                    - (int) (getMax() * event.getY() / getHeight()));  
            // Reruns size handling so the base class repositions the thumb for the new progress.
            onSizeChanged(getWidth(), getHeight(), 0, 0);  
            break;  
  
        default:  
            break;  
        }  
        return true;  
    }  
	
}
