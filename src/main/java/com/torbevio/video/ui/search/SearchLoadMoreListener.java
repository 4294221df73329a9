/*
 * When the last result row becomes visible, asks for the next page without resetting paging, so
 * the response is appended to the rows shown.
 */
package com.torbevio.video.ui.search;

import com.handmark.pulltorefresh.library.OnLastItemVisibleListener;

final class SearchLoadMoreListener
  implements OnLastItemVisibleListener
{
  SearchLoadMoreListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void onLastItemVisible()
  {
    searchUi.requestSearch(false);
  }

  final SearchUi searchUi;
}
