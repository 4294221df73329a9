/*
 * Called by TabSwitcher after a switch, with the new index and its fragment, which may be null.
 */
package com.torbevio.video.helper;

import android.support.v4.app.Fragment;

public interface TabChangeListener {
	void onTabChanged(int index, Fragment fragment);
}
