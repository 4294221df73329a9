/*
 * Click listener that passes along a row position kept in the view's tag: setPosition stores it,
 * and onClick(View) unboxes it for onClick(View, int).
 */
package com.torbevio.video.ui.adapter;

import android.view.View;

public abstract class SimplePostionClickListener implements View.OnClickListener {
    public static void setPosition(View view,int position) {
        view.setTag(position);
    }
    public abstract void onClick(View v,int position);
    @Override
    public void onClick(View v) {
        int position = (Integer)v.getTag();
        onClick(v,position);
    }
}
