/*
 * Handles pull-to-refresh on the result list by requesting page one again for the current keyword;
 * with an empty box it sends nothing.
 */
package com.torbevio.video.ui.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.OnRefreshListener;
import com.torbevio.video.util.CommonUtil;

final class SearchRefreshListener
  implements OnRefreshListener
{

  SearchRefreshListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void onRefresh(PullToRefreshBase refreshView)
  {
    if (!CommonUtil.isEmpty(searchUi.searchEdit.getText().toString()))
    {
      // Marks the reload so that onRequestSuccess replaces the shown rows instead of appending to
      // them.
      searchUi.pageState.setRefresh(true);
      searchUi.requestSearch(true);
    }
  }

  final SearchUi searchUi;
}
