/*
 * Plays one video inside a frame with a full-size text button above it, so any tap toggles play
 * and pause. setUp must run first, because every change calls the listener without a null check.
 * The started flag tells a first start from a resume, and completion and detach clear it, so each
 * playback reports onStarted once and then onResumed after each pause.
 */
package com.mobilewindowlib.jcvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/** 视频播放器: a video with a play / pause button; tells its listener each change. */
public class JCVideoPlayer extends FrameLayout {

    /** Started and resumed mean playing; paused, stopped and completed (played to the end) mean not. */
    public interface StateListener {
        void onStarted();

        void onResumed();

        void onPaused();

        void onStopped();

        void onCompleted();
    }

    final VideoView video;
    final TextView button;
    StateListener listener;
    boolean started;

    public JCVideoPlayer(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        button = new TextView(context);
        button.setText("▶");
        button.setTextSize(28);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        button.setOnClickListener(v -> toggle());
        // Clearing started here means the next tap reports onStarted again and not onResumed.
        video.setOnCompletionListener(mp -> {
            started = false;
            button.setText("▶");
            listener.onCompleted();
        });
    }

    public void setUp(String url, StateListener listener) {
        video.setVideoPath(url);
        this.listener = listener;
    }

    void toggle() {
        if (video.isPlaying()) {
            video.pause();
            button.setText("▶");
            listener.onPaused();
        } else {
            video.start();
            // The empty label hides the play mark, while the button still covers the video and
            // takes taps.
            button.setText("");
            if (started) {
                listener.onResumed();
            } else {
                started = true;
                listener.onStarted();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paused playback also counts here, since pausing leaves started set; a video that was
        // never started reports nothing.
        if (started) {
            video.stopPlayback();
            started = false;
            listener.onStopped();
        }
    }
}
