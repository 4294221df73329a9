/*
 * Lists the user's play-history records and, when a row is tapped outside edit mode, rebuilds a
 * playable video from the stored record and hands it to VideoViewBuffer.launch. getView fills each
 * recycled row from a PlayVideoHistroy and attaches a click listener that checks connectivity
 * first. With no network it shows a one-button notice. With the data-usage notice setting on and a
 * network type other than 0, it asks for confirmation before calling targetPlayUi. The isvisit
 * flag, fixed at construction, switches between this play mode and an edit mode that shows
 * selection ticks. The adapter registers itself as the RequestManager callback, and only a failed
 * request has an effect: it closes the progress dialog.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.http.RequestCallback;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.base.RequestManager;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 播放历史
 */
public class PlayVideoHistoryAdapter extends BaseAdapter implements RequestCallback {
    Context mContext;
    /**
     * Set by targetPlayUi on each launch; it holds the last video built from a history record.
     */
    private VideoDetail currentVideodetail;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment,
     * never to a particular row afterwards.
     */
    private ViewHolder mHolder;
    /**
     * The constructor replaces this empty default with the caller's list itself, not a copy, so
     * later edits to that list are what the rows show once the list redraws.
     */
    private List playVideoHistroys = new ArrayList(); 
    /**
     * True puts the list in edit mode: selection ticks are shown and rows get no play listener.
     */
    private boolean isvisit;
    private RequestManager mAsyncHttpControl;
    private LayoutInflater mInflater;

    public PlayVideoHistoryAdapter(Context mContext, List playVideoHistroys,
            boolean isvisit) {
        this.mContext = mContext;
        this.isvisit = isvisit;
        this.playVideoHistroys = playVideoHistroys;
        // The request manager reports back through this adapter's RequestCallback methods below.
        this.mAsyncHttpControl = new RequestManager(this.mContext, this);
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.playVideoHistroys.size();
    }

    public Object getItem(int position) {
        return this.playVideoHistroys.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.play_video_histroy_item,null);
            this.mHolder = new ViewHolder(this);
            this.mHolder.play_iv = ((ImageView) convertView.findViewById(R.id.play_iv));
            this.mHolder.play_select_tag_iv = ((ImageView) convertView.findViewById(R.id.play_select_tag_iv));
            this.mHolder.videoDescView = ((TextView) convertView.findViewById(R.id.videoDesc));
            this.mHolder.videoNameView = ((TextView) convertView.findViewById(R.id.videoNameView));
            convertView.setTag(this.mHolder);
        } else {
            this.mHolder = ((ViewHolder) convertView.getTag());
        }
        final PlayVideoHistroy histroy = (PlayVideoHistroy) this.playVideoHistroys.get(position);
        // Shows the title with the source name in brackets; for example, name X and pname Y give
        // "X(Y)".
        this.mHolder.videoNameView.setText(histroy.getVideoName()+"("+histroy.getPname()+")");
        // The stored play date must be a numeric string that fits a long; anything else makes
        // Long.parseLong throw and the row fails to bind. Spaces separate the relative time from
        // the play description.
        this.mHolder.videoDescView.setText(CommonUtil.formatTimeAgo(Long.parseLong(histroy.getPlayDate()))+"     "+histroy.getPlayDesc());
        // Every bind sets both the tick image and its visibility, so a recycled row never keeps
        // the previous item's selection state.
        this.mHolder.play_select_tag_iv.setBackgroundResource(histroy.isSelect() ? R.drawable.selected
                : R.drawable.unselected);
        this.mHolder.play_select_tag_iv.setVisibility(this.isvisit ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on each bind, so a recycled row always opens the
        // item now at this position. In edit mode rows get none, so taps reach the list's item
        // click, which selects them.
        if (!this.isvisit) convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (NetworkHelper.getInstance().isNetworkConnected()) {
                    // With the data-usage notice setting off, playback starts without asking,
                    // whatever the network type.
                    if (new SettingsPrefs().isNetworkNotifyEnabled()) {
                        // Any network type other than 0 gets a warning that playing will use
                        // 2G/3G/4G data, with continue and cancel buttons; type 0 plays at once.
                        if (NetworkHelper.getInstance().getNetworkType() != 0) {
                            final CommonDialog dialog = new CommonDialog(mContext, 0);
                            dialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？",
                                    "继续播放", "取消播放", new View.OnClickListener() {
                                        public void onClick(View v) {//继续播放
                                            targetPlayUi(histroy);
                                            dialog.cancelDialog();
                                        }
                                        
                                    }, new View.OnClickListener() {
                                        public void onClick(View v) {//取消播放
                                            dialog.cancelDialog();
                                        }
                                    });
                            dialog.showDialog();
                        } else {
                            targetPlayUi(histroy);
                        }
                    } else {
                        targetPlayUi(histroy);
                    }
                } else {
                    // With no connection, only a notice with a single OK button is shown and
                    // nothing is played.
                    final CommonDialog dialog = new CommonDialog(mContext, 2);
                    dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定",
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.cancelDialog();
                                }
                            });
                    dialog.showDialog();
                }
               
            }
        });
        return convertView;

    }
    


    /**
     * Copies the history record's fields into a fresh VideoDetail and its current Source and
     * VideoSource, so the player gets the video, its source and the episode details stored in the
     * record. It then launches the player screen with the source's API URL.
     */
    public void targetPlayUi(PlayVideoHistroy histroy){
        currentVideodetail = new VideoDetail();
        currentVideodetail.setVid(histroy.getVid());
        currentVideodetail.setName(histroy.getVideoName());
        currentVideodetail.setVType(histroy.getVType());
        currentVideodetail.setLastNum(histroy.getLastNum());
        
        Source source = new Source();
        source.setPname(histroy.getPname());
        source.setPvideourl(histroy.getPvideourl());
        source.setPdataurl(histroy.getPdataurl());
        source.setPapiurl(histroy.getPapiurl());
        source.setOrderid(histroy.getOrderid());
        
        VideoSource videoSource = new VideoSource();
        videoSource.setEid(histroy.getEid());
        videoSource.setHost(histroy.getHost());
        videoSource.setRType(histroy.getRType());
        videoSource.setDownloadFlag(histroy.getDownloadFlag());
        videoSource.setTitle(histroy.getTitle());
        videoSource.setWebType(histroy.getWebType());
        
        currentVideodetail.setCurrentSource(source);
        currentVideodetail.setCurrentVideoSource(videoSource);
        if (currentVideodetail!=null) {
            VideoViewBuffer.launch(mContext,source.getPapiurl(),currentVideodetail,false);
        }
    }
    
    
    
    /**
     * Only failure has a visible effect, closing the progress dialog; the other callbacks are
     * empty.
     */
    public void onRequestFailure(int taskId, int statusCode, Header[] headers,
            String response) {
        ProgressDialog.cancle(false);
    }

    public void onRequestSuccess(int taskId, int statusCode, Header[] headers,
            String response) {
        
    }

    public void onRequestStart(int taskId) {
        
    }

    public void onRequestFinished(int taskId) {
        
    }

    public void onRequestProgress(int taskId, int bytesWritten, int totalSize) {
        
    }
    
    /**
     * Caches each row's child views at inflation and travels with the row as its tag, so rebinding
     * a recycled row skips findViewById.
     */
    public static final class ViewHolder {
        final PlayVideoHistoryAdapter adapter;
        public ImageView play_iv;
        public ImageView play_select_tag_iv;
        public TextView  videoDescView;
        public TextView  videoNameView;

        public ViewHolder(PlayVideoHistoryAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
