package com.torbevio.video.ui.search;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchKeyListener implements android.view.View.OnKeyListener {

	SearchKeyListener(SearchUi searchuis) {
		searchUi = searchuis;
	}

	public final boolean onKey(View view, int i, KeyEvent keyevent) {
		// Key code 66 is Enter. searchBusy blocks a second search until a response arrives.
		// Returning false still passes the key on.
		if (searchUi.searchBusy == 0 && i == 66) {
			searchUi.searchBusy = 1;
			((InputMethodManager) searchUi.getSystemService("input_method"))
					.hideSoftInputFromWindow(searchUi.getCurrentFocus()
							.getWindowToken(), 2);
			searchUi.onSearchIconClick();
		}
		return false;
	}

	final SearchUi searchUi;
}
