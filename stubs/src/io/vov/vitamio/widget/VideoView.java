// Stands in for the Vitamio player's VideoView: decodes nothing; keeps the URI, reports prepared,
// buffering and completion, and tracks start/pause/seek/position on the uptime clock.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
    /** Every stream lasts 30 minutes here. */
    public static final long DURATION = 30 * 60 * 1000L;

    private final MediaPlayer player = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private boolean prepared;
    private boolean wantPlay;
    private boolean playing;
    private long position;
    private long startedAt;
    private MediaController controller;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;
    private MediaPlayer.OnInfoListener onInfo;
    private OnVideoViewClickListener onClick;

    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (onPrepared != null) {
                onPrepared.onPrepared(player);
            }
            if (wantPlay) {
                start();
            }
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
            if (onBufferingUpdate != null) {
                onBufferingUpdate.onBufferingUpdate(player, 100);
            }
            if (onInfo != null) {
                onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    };

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = DURATION;
            playing = false;
            wantPlay = false;
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
        release(false);
        this.uri = uri;
        // The prepare task runs on the main looper's next turn and reports prepared, then
        // buffering start, 100 percent and buffering end back to back, where a real stream buffers
        // over time.
        handler.post(prepare);
    }

    public Uri getVideoURI() {
        return uri;
    }

    public void start() {
        wantPlay = true;
        if (prepared && !playing && position < DURATION) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            // Completion is just a timer for the rest of the fixed duration at the current speed:
            // from 600000 ms at speed 2 it fires after (1800000 - 600000) / 2 = 600000 ms.
            handler.postDelayed(complete, (long) ((DURATION - position) / player.getPlaybackSpeed()));
        }
    }

    public void pause() {
        wantPlay = false;
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        playing = false;
        handler.removeCallbacks(complete);
        position = Math.max(0, Math.min(msec, DURATION));
        if (wasPlaying) {
            start();
        }
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        // Position is uptime since start times speed: 5000 ms after starting at 1000 with speed 2
        // it reads 11000.
        long played = (long) ((SystemClock.uptimeMillis() - startedAt) * player.getPlaybackSpeed());
        return Math.min(DURATION, position + played);
    }

    public long getDuration() {
        return prepared ? DURATION : -1;
    }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(complete);
        prepared = false;
        playing = false;
        position = 0;
        if (clearTargetState) {
            wantPlay = false;
        }
    }

    public void setMediaController(MediaController controller) {
        if (this.controller != null && this.controller.getParent() != null) {
            ((ViewGroup) this.controller.getParent()).removeView(this.controller);
        }
        this.controller = controller;
        controller.player = this;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdate = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnVideoViewClickListener(OnVideoViewClickListener l) {
        onClick = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && onClick != null) {
            onClick.onVideoViewClick(true);
        }
        return true;
    }

    /** A tap on the video. The app overrides either form; the one-argument form calls the other. */
    public interface OnVideoViewClickListener {
        default void onVideoViewClick(boolean clicked) {
            onVideoViewClick();
        }

        default void onVideoViewClick() {
        }
    }
}
