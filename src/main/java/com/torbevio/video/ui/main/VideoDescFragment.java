/*
 * Fragment that fills four text rows (director, actors, year and description) from the static
 * VideoDetailUi.videoDetail, each as a fixed label followed by the value. The rows are set once in
 * initViews. It sends no requests, so both request callbacks are empty.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.util.CommonUtil;

import org.apache.http.Header;

public class VideoDescFragment extends BaseTitleFragment
{

    private TextView actorView;
    private TextView descView;
    private TextView directorView;
    private TextView yearView;

    public VideoDescFragment()
    {
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.video_desc_ui;
    }

    @Override
    protected final void initViews()
    {
        hideTitlePanel();
        directorView = (TextView)findViewById(R.id.director_name);
        actorView = (TextView)findViewById(R.id.protagonist_name);
        yearView = (TextView)findViewById(R.id.year_name);
        descView = (TextView)findViewById(R.id.video_desc);
        // With no detail loaded, all four views keep their layout text and the year row stays
        // visible.
        if(VideoDetailUi.videoDetail != null)
        {
            // StringBuilder.append writes a null value as the text "null", so a missing director
            // or actor shows that word after the label.
            directorView.setText((new StringBuilder()).append("\u5BFC\u6F14 : ").append(VideoDetailUi.videoDetail.getDirector()).toString());
            actorView.setText((new StringBuilder()).append("\u4E3B\u6F14 : ").append(VideoDetailUi.videoDetail.getActors()).toString());
            // When there is no year name, the year row is hidden instead of
            // showing a bare label.
            if(!CommonUtil.isEmpty(VideoDetailUi.videoDetail.getYearName()))
                yearView.setText((new StringBuilder()).append("\u5E74\u4EE3 : ").append(VideoDetailUi.videoDetail.getYearName()).toString());
            else
                yearView.setVisibility(View.GONE);
            descView.setText((new StringBuilder()).append("\u7B80\u4ECB : ").append(VideoDetailUi.videoDetail.getDesc()).toString());
        }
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
