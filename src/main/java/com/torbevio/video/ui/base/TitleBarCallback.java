/*
 * Lets a screen take over title bar taps: each method returns true when it has handled the tap and
 * the default must be skipped.
 */
package com.torbevio.video.ui.base;

public interface TitleBarCallback {
    boolean interceptBack();
    boolean interceptSearch();//搜索
    boolean interceptDownload();
    boolean interceptMore();
    boolean interceptSearchIcon();
}
