package com.torbevio.video.ui.search;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;

final class ResultItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

  ResultItemClickListener(SearchUi searchuis)
  {
    searchUi = searchuis;
  }

  public final void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    // The minus one maps list position 1 to the first result, which assumes one row ahead of the
    // results.
    VideoDetail videodetail = (VideoDetail)searchUi.resultAdapter.getSearchDataLists().get((int)(i - 1));
	String vid = videodetail.getVid();
	videodetail.getLastNum();
	VideoDetailUi.start(searchUi,vid);
  }

  final SearchUi searchUi;
}
