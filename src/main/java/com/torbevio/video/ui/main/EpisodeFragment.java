/*
 * Fragment that shows the episodes (Source items) of the detail screen's current video source in a
 * grid and plays the one tapped. requestSources posts the current source's eid as request code 10.
 * onRequestSuccess parses and sorts the returned sources, stores them in the static list and on
 * VideoDetailUi.videoDetail, sets the episode labels and rebuilds the grid. A tap reads its Source
 * from that static list, checks the network and the prompt setting, and either plays at once or
 * shows a dialog whose listeners call back into playSource.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Source;
import com.torbevio.video.ui.adapter.VideoEpisodeAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class EpisodeFragment extends BaseTitleFragment
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * Static, so every instance shares it and it outlives the fragment; onItemClick indexes it
     * directly, so it must be the same list the grid's adapter was built over.
     */
    public static List sources = new ArrayList();
    private GridView episodeGrid;
    private VideoEpisodeAdapter episodeAdapter;

    public EpisodeFragment()
    {
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.video_episode_ui;
    }

    /**
     * Does nothing when there is no detail or no current video source, so the grid keeps whatever
     * it showed before.
     */
    public final void requestSources()
    {
        // The body is one form field, data, holding a small JSON object with the eid appended
        // unquoted; for example, an eid of 42 gives {"eid":42}. Code 10 is the only code
        // onRequestSuccess acts on.
        if(VideoDetailUi.videoDetail != null && VideoDetailUi.videoDetail.getCurrentVideoSource() != null)
            getAsyncHttpControl().send(10, "http://api.example/index.php/detail/getsources", HttpMethod.POST, new RequestParams("data", (new StringBuilder()).append("{\"eid\":").append(VideoDetailUi.videoDetail.getCurrentVideoSource().getEid()).append("}").toString()));
    }

    @Override
    protected final void initViews()
    {
        hideTitlePanel();
        episodeGrid = (GridView)findViewById(R.id.episode_gridview);
        episodeGrid.setOnItemClickListener(this);
    }

    /**
     * Sets the source as current on the shared detail before launching the player with its
     * papiurl, so the detail passed to the player already points at this episode; with no detail
     * loaded nothing happens.
     */
    public final void playSource(Source source)
    {
        if(VideoDetailUi.videoDetail != null)
        {
            VideoDetailUi.videoDetail.setCurrentSource(source);
            VideoViewBuffer.launch(getActivity(), source.getPapiurl(), VideoDetailUi.videoDetail, true);
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // Read before the network check, so the position must be in range of the static list even
        // when offline.
        Source source = (Source)sources.get(position);
        if(NetworkHelper.getInstance().isNetworkConnected())
        {
            // With the prompt setting off, playback starts at once on any connection type.
            if((new SettingsPrefs()).isNetworkNotifyEnabled())
            {
                // Ask before playing over mobile data
                if(NetworkHelper.getInstance().getNetworkType() != 0)
                {
                    // PlaySourceConfirmListener plays the captured source and then closes the
                    // dialog; PlayCancelListener only closes it.
                    CommonDialog dialog = new CommonDialog(getActivity(), 0);
                    dialog.setTips("\u63D0\u793A", "\u7EE7\u7EED\u64AD\u653E\u5C06\u6D88\u80172G/3G/4G\u6D41\u91CF\uFF0C\u662F\u5426\u8981\u7EE7\u7EED\uFF1F", "\u7EE7\u7EED\u64AD\u653E", "\u53D6\u6D88\u64AD\u653E", new PlaySourceConfirmListener(this, source, dialog), new PlayCancelListener(this, dialog));
                    dialog.showDialog();
                } else
                {
                    playSource(source);
                }
            } else
            {
                playSource(source);
            }
        } else
        {
            // When offline, the single button's NetworkRetryListener only cancels the dialog;
            // nothing is played or requested again.
            CommonDialog dialog = new CommonDialog(getActivity(), 2);
            dialog.setTips("\u63D0\u793A", "\u5F53\u524D\u7F51\u7EDC\u4E0D\u53EF\u7528,\u8BF7\u68C0\u6D4B\u7F51\u7EDC\u8BBE\u7F6E", "\u786E\u5B9A", new NetworkRetryListener(this, dialog));
            dialog.showDialog();
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header headers[], String response)
    {
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header headers[], String response)
    {
        Logger.log(LogLevel.INFO, response);
        // Every response is logged above, but only code 10, sent by requestSources, changes state.
        if(requestCode == 10)
        {
            // Source serves as its own comparator, and a fresh instance sets the order. A null
            // parse result becomes an empty list, so size() below is safe and the detail never
            // stores null.
            sources = JsonHelper.parseArray(JsonHelper.getString(response, "sources"), Source.class);
            if(sources != null)
                Collections.sort(sources, new Source());
            else
                sources = new ArrayList();
            // The detail, the static field and the adapter built below all share this one list
            // object.
            VideoDetailUi.videoDetail.setSources(sources);
            if(sources.size() > 0)
            {
                // After sorting, the last item becomes the current source, while the first item's
                // pname fills the label for an unfinished series (isEnd "0").
                Source first = (Source)sources.get(0);
                Source last = (Source)sources.get(sources.size() - 1);
                VideoDetailUi.videoDetail.setCurrentSource(last);
                // vType is parsed as an integer, an empty one as 0. 2 and 3 use isEnd, 4 shows
                // lastNum, and any other value hides both labels.
                int type = CommonUtil.isEmpty(VideoDetailUi.videoDetail.getVType()) ? 0 : Integer.parseInt(VideoDetailUi.videoDetail.getVType());
                VideoDetailUi.episodeTitleView.setText("\u5267\u96C6 : ");
                if(type == 2 || type == 3)
                {
                    if("0".equals(VideoDetailUi.videoDetail.getIsEnd()))
                        VideoDetailUi.videoListView.setText((new StringBuilder()).append("\u66F4\u65B0\u81F3").append(first.getPname()).toString());
                    else
                        VideoDetailUi.videoListView.setText((new StringBuilder()).append(VideoDetailUi.videoDetail.getLastNum()).append("\u96C6\u5168").toString());
                } else
                if(type == 4)
                {
                    VideoDetailUi.episodeTitleView.setText("\u5267\u96C6 : ");
                    VideoDetailUi.videoListView.setText((new StringBuilder()).append("\u66F4\u65B0\u81F3").append(VideoDetailUi.videoDetail.getLastNum()).append("\u671F").toString());
                } else
                {
                    VideoDetailUi.videoListView.setVisibility(View.GONE);
                    VideoDetailUi.episodeTitleView.setVisibility(View.GONE);
                }
                // Type 4 lists use two columns; every other type uses four.
                if(type == 4)
                    episodeGrid.setNumColumns(2);
                else
                    episodeGrid.setNumColumns(4);
                // Building the adapter over the static list keeps tap positions aligned with the
                // rows shown.
                episodeAdapter = new VideoEpisodeAdapter(getActivity(), sources, type);
                episodeGrid.setAdapter(episodeAdapter);
            } else
            {
                // No episodes: the grid drops an earlier source's rows, which taps would look up in
                // the emptied list.
                episodeGrid.setAdapter(null);
            }
        }
    }
}
