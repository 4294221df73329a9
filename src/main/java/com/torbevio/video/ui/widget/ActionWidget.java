/*
 * A popup that places an inflated layout directly above or below an anchor view, on whichever side
 * has more room on screen, and picks a matching enter animation. The constructor reads the screen
 * size once. show then reads the anchor's screen rectangle into mRect, measures the content to set
 * mPopupY and mIsOnTop, chooses the animation from those fields and finally places the window, so
 * these steps must run in that order.
 */
package com.torbevio.video.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.fentara.video.R;

public class ActionWidget extends PopupWindow {
    private static final String TAG = "ActionWidget";
    private Context mContext;

    /**
     * 视窗显示位置的Y坐标
     */
    private int mPopupY;

    /**
     * 屏幕宽度
     */
    private int mScreenWidth;

    /**
     * Read once in the constructor and reused by every later call to show.
     */
    private int mScreenHeight;

    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private boolean mDismissOnClick;

    /**
     * 锚点视图在屏幕上的位置
     */
    private final Rect mRect = new Rect();
    private boolean mIsOnTop;
    /**
     * Scratch buffer for getLocationOnScreen, reused on each show.
     */
    private final int[] mLocation = new int[2];

    public ActionWidget(Context context, int layoutResourceId) {

        super(context);

        mContext = context;
        mDismissOnClick = true;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        // noinspection deprecation
        mScreenWidth = windowManager.getDefaultDisplay().getWidth();
        mScreenHeight = windowManager.getDefaultDisplay().getHeight();
        setContentView(LayoutInflater.from(mContext).inflate(
                layoutResourceId, null));

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
    }

    /**
     * 重新计算视窗位置及方向
     *
     * @param rect
     * @param contentView
     */
    private void onMeasureAndLayout(Rect rect, View contentView) {
        contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measures at the exact screen width with unbounded height, so contentHeight is the
        // content's full natural height at that width.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int contentHeight = contentView.getMeasuredHeight();

        // Opens on the side with more room: on a 1920 px screen, an anchor spanning 1500 to 1600
        // has 1500 above and 320 below, so the popup goes above at 1500 minus its height; a tie
        // puts it below.
        boolean onTop = rect.top > mScreenHeight - rect.bottom;
        int popupY = onTop ? rect.top - contentHeight : rect.bottom;

        mPopupY = popupY;
        mIsOnTop = onTop;
    }

    /**
     * 格式化动画效果
     */
    private void prepareAnimationStyle() {
        final int screenWidth = mScreenWidth;
        final boolean onTop = mIsOnTop;
        final int rectCenter = mRect.centerX();

        // Picks the style by the anchor's centre in screen quarters: on a 1080 px screen, centres
        // up to 270 get the left style, 810 and above the right style, and the rest the centre
        // style.
        if (rectCenter <= screenWidth / 4)
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Left : R.style.Animation_PopDown_Left);
        else if (rectCenter >= screenWidth * 3 / 4)
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Right : R.style.Animation_PopDown_Right);
        else
            setAnimationStyle(onTop ? R.style.Animation_PopUp_Center : R.style.Animation_PopDown_Center);
    }

    public boolean getDismissOnClick() {
        return mDismissOnClick;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        mDismissOnClick = dismissOnClick;
    }

    /**
     * Display quickaction view. It will be aligened to vertically and
     * horizontally based on given {@link View} anchor.
     *
     * @param anchor  Anchor view
     * @param yOffset y offset
     */
    public void show(View anchor, int yOffset) {
        View contentView = getContentView();
        if (contentView == null) {
            throw new IllegalStateException("You need to set the content view using the setContentView method");
        }
        // Recompute window size and position
        anchor.getLocationOnScreen(mLocation);
        // mRect holds the anchor's bounds in screen pixels, built from its on-screen corner and
        // its size.
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth(), mLocation[1] + anchor.getHeight());
        onMeasureAndLayout(mRect, contentView);

        // Prepare the animation
        prepareAnimationStyle();
        int showLoc = Gravity.LEFT | Gravity.TOP;

        // Horizontal center of the screen
        int anchorCenterX = mScreenWidth / 2;

        // Align to the right when the anchor starts in the right half of the
        // screen
        if (anchorCenterX < mRect.left) {
            // With right gravity, the x of 0 below pins the popup to the right screen edge;
            // otherwise it starts at the left edge.
            showLoc = Gravity.RIGHT | Gravity.TOP;
        }

        // yOffset shifts the computed vertical position; no horizontal offset is ever applied.
        showAtLocation(anchor, showLoc, 0, mPopupY + yOffset);
    }

}
