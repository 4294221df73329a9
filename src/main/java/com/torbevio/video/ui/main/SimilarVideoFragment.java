/*
 * Fragment that shows VideoDetailUi.likeVideos in a grid. refreshList copies that static list into
 * videoDetailList and builds a new adapter over the copy; taps go to
 * SimilarVideoItemClickListener, which indexes the same copy. It sends no requests, so both
 * request callbacks are empty.
 */
package com.torbevio.video.ui.main;

import android.widget.GridView;

import com.fentara.video.R;
import com.torbevio.video.ui.adapter.VideoCategoryAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SimilarVideoFragment extends BaseTitleFragment
{

    private VideoCategoryAdapter adapter;
    private GridView gridView;
    /**
     * Package-private so the click listener can index it; positions line up because the adapter is
     * built over this same list.
     */
    List videoDetailList;

    public SimilarVideoFragment()
    {
        videoDetailList = new ArrayList();
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.video_similar_ui;
    }

    /**
     * Must run after initViews, since it sets the adapter on gridView. When likeVideos is null the
     * list is only cleared and no new adapter is set.
     */
    public final void refreshList()
    {
        videoDetailList.clear();
        if(VideoDetailUi.likeVideos != null)
        {
            videoDetailList.addAll(VideoDetailUi.likeVideos);
            adapter = new VideoCategoryAdapter(getActivity(), videoDetailList);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected final void initViews()
    {
        hideTitlePanel();
        gridView = (GridView)findViewById(R.id.similar_gridview);
        gridView.setOnItemClickListener(new SimilarVideoItemClickListener(this));
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header headers[], String response)
    {
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header headers[], String response)
    {
    }
}
