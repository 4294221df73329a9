/*
 * Toggles the search box's clear-input button after each text change; SearchUi hands it to
 * ClearButtonBinder, and it reaches the button through SearchUi's clearSearchView field.
 */
package com.torbevio.video.ui.search;

import android.text.Editable;
import android.view.View;

import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.TextChangeListener;

final class SearchTextWatcher
  implements TextChangeListener
{
  SearchTextWatcher(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void afterTextChanged(Editable editable)
  {
	// The clear button shows only while the box holds text.
	if (CommonUtil.isEmpty(editable.toString())) {
		searchUi.clearSearchView.setVisibility(View.GONE);
	} else {
		searchUi.clearSearchView.setVisibility(View.VISIBLE);
	}
    
  }

  final SearchUi searchUi;
}
