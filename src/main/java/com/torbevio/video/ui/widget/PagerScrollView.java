/*
 * A ScrollView that takes over a touch gesture only when the base class would intercept it and the
 * drag is at least as vertical as it is horizontal, which leaves mostly sideways drags to child
 * views.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView{
	private GestureDetector mGestureDetector;
	  
	    public PagerScrollView(Context context) {
	        super(context);
	        init();
	    }
	 
	    public PagerScrollView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        init();
	    }
	 
	    public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init();
	    }
	 
	    private void init() {
	        mGestureDetector = new GestureDetector(getContext(), new YScrollDetector());
	        setFadingEdgeLength(0);
	    }
	 
	    @Override
	    public boolean onInterceptTouchEvent(MotionEvent event) {
	        // Because of the &&, the detector sees an event only when super would intercept it,
	        // and it returns true only from onScroll, so a down event alone is never intercepted
	        // here.
	        return super.onInterceptTouchEvent(event) && mGestureDetector.onTouchEvent(event);
	    }
	 
	    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
	        @Override
	        public boolean onScroll(MotionEvent e1,MotionEvent e2, float distanceX, float distanceY) {
	            // 纵向滑动距离不小于横向时才拦截
	            return Math.abs(distanceY) >= Math.abs(distanceX);
	        }
	    }
}
