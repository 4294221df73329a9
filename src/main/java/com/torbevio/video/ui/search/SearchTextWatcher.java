package com.torbevio.video.ui.search;

import android.text.Editable;

import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.TextChangeListener;

final class SearchTextWatcher
  implements TextChangeListener
{
  SearchTextWatcher(SearchUi searchuis)
  {
    searchUi = searchuis;
  }

  public final void afterTextChanged(Editable editable)
  {
	// 8 is View.GONE and 0 is View.VISIBLE, so the clear button shows only while the box holds
	// text.
	if (CommonUtil.isEmpty(editable.toString())) {
		searchUi.clearSearchView.setVisibility(8);
	} else {
		searchUi.clearSearchView.setVisibility(0);
	}
    
  }

  final SearchUi searchUi;
}
