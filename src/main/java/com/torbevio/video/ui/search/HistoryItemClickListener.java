/*
 * Copies the keyword of the tapped history row into the search box without sending a search.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.SearchKey;

final class HistoryItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  HistoryItemClickListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void onItemClick(AdapterView adapterview, View view, int position, long id)
  {
    searchUi.searchEdit.setText(((SearchKey)searchUi.historyList.get(position)).getSearch_key());
    // Moves the cursor to the end of the copied keyword so further typing continues after it.
    searchUi.searchEdit.setSelection(searchUi.searchEdit.getText().length());
  }

  final SearchUi searchUi;
}
