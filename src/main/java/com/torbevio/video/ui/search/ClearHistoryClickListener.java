/*
 * On a tap of the clear-history row, deletes every stored search key, then reloads the history
 * list, which hides the row once it comes back empty.
 */
package com.torbevio.video.ui.search;

import android.view.View;

final class ClearHistoryClickListener
  implements android.view.View.OnClickListener
{

  ClearHistoryClickListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void onClick(View view)
  {
    searchUi.searchHistoryDao.clearAll();
    searchUi.refreshHistory();
  }

  final SearchUi searchUi;
}
