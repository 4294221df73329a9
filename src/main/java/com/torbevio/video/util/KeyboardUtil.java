/*
 * Hides the soft keyboard for the window holding a view and returns that view for chaining.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 *
 *
 */
public final class KeyboardUtil {
    /**
     * 隐藏键盘
     *
     * @param view the view
     * @return the view
     */
    public static View hideKeyboard(View view) {
        InputMethodManager ipm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when the service lookup yields null.
        if (ipm != null) {
            ipm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return view;
    }
}
