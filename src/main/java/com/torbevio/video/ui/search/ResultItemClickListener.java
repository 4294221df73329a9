/*
 * Opens the detail screen for the video in a tapped search result row, passing its vid to
 * VideoDetailUi.start.
 */
package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;

final class ResultItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  ResultItemClickListener(SearchUi searchUi)
  {
    this.searchUi = searchUi;
  }

  public final void onItemClick(AdapterView adapterview, View view, int position, long id)
  {
    // Row positions run one ahead of the data list, so row 1 opens item 0 and row 5 opens item 4.
    VideoDetail videodetail = (VideoDetail)searchUi.resultAdapter.getSearchDataLists().get(position - 1);
	VideoDetailUi.start(searchUi,videodetail.getVid());
  }

  final SearchUi searchUi;
}
