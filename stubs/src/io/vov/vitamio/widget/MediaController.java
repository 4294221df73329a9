// Stands in for the Vitamio player's MediaController: a bar with the title and menu buttons,
// shown over the activity for a few seconds by show().
package io.vov.vitamio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;

public class MediaController extends LinearLayout implements View.OnClickListener {
    private static final int SHOW_TIME = 3000;

    VideoView player;
    private final VideoDetail videoDetail;
    private final TextView title;
    private final TextView sourceButton;
    private final TextView listButton;
    private final TextView lightButton;
    private final TextView pauseButton;
    private final TextView soundButton;
    private OnClickMenuBtnListener listener;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public MediaController(Context context, VideoDetail videoDetail) {
        super(context);
        this.videoDetail = videoDetail;
        setBackgroundColor(0x99000000);
        title = addText("", 1);
        sourceButton = addText("清晰度", 0);
        listButton = addText("选集", 0);
        lightButton = addText("亮度", 0);
        pauseButton = addText("暂停", 0);
        soundButton = addText("音量", 0);
        if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {
            setVideoSourceName();
        }
        setVisibility(GONE);
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(20, 20, 20, 20);
        if (weight == 0) {
            view.setOnClickListener(this);
        }
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0,
                LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setVideoName(String name) {
        title.setText(name);
    }

    /** Shows the current video source's title on its button and returns it. */
    public String setVideoSourceName() {
        VideoSource source = videoDetail == null ? null : videoDetail.getCurrentVideoSource();
        String name = source == null ? "" : source.getTitle();
        sourceButton.setText(name);
        return name;
    }

    public void setOnClickMenuBtnListener(OnClickMenuBtnListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (getParent() == null) {
            ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        pauseButton.setText(player != null && !player.isPlaying() ? "播放" : "暂停");
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }

    @Override
    public void onClick(View v) {
        if (v == pauseButton && player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
        show();
        if (listener == null) {
            return;
        }
        if (v == sourceButton) {
            listener.onClickOnVideoSource(v);
        } else if (v == listButton) {
            listener.onClickOnVideoList(v);
        } else if (v == lightButton) {
            listener.onClickOnLight();
        } else if (v == pauseButton) {
            listener.onClickOnPause();
        } else {
            listener.onClickOnSound();
        }
    }

    /** The menu buttons. */
    public interface OnClickMenuBtnListener {
        void onClickOnVideoSource(View view);

        void onClickOnVideoList(View view);

        void onClickOnLight();

        void onClickOnPause();

        void onClickOnSound();
    }
}
