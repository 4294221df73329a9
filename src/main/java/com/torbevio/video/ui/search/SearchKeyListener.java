/*
 * Starts a search when Enter is pressed in the search box, hiding the soft keyboard first and then
 * handing off to onSearchIconClick.
 */
package com.torbevio.video.ui.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchKeyListener implements android.view.View.OnKeyListener {

	SearchKeyListener(SearchUi searchUi) {
		this.searchUi = searchUi;
	}

	public final boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		// searchBusy blocks a second search until a response arrives.
		// Returning false still passes the key on.
		if (searchUi.searchBusy == 0 && keyCode == KeyEvent.KEYCODE_ENTER) {
			// Enter arrives as both a key down and a key up; setting the flag on the first keeps
			// the second from starting the same search again.
			searchUi.searchBusy = 1;
			((InputMethodManager) searchUi.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(searchUi.getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			searchUi.onSearchIconClick();
		}
		return false;
	}

	final SearchUi searchUi;
}
