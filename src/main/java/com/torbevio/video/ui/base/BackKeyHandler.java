/*
 * Lets a screen claim key presses: BaseActivity.onKeyDown consults it for every key, and a true
 * result consumes that key.
 */
package com.torbevio.video.ui.base;

public interface BackKeyHandler {
	boolean handleBackKey();
}
