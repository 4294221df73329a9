package com.torbevio.video.ui.search;

import com.handmark.pulltorefresh.library.i;

final class TopRefreshListener
  implements i
{
  TopRefreshListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void W()
  {
    // A false flag keeps the page state, so the following page is requested.
    searchUi.requestSearch(false);
  }

  final SearchUi searchUi;
}
