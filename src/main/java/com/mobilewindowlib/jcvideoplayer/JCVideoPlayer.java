package com.mobilewindowlib.jcvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/** 视频播放器: a video with a play / pause button; tells its listener each change. */
public class JCVideoPlayer extends FrameLayout {

    /** a: started, b: resumed; c: paused, d: stopped, e: played to the end. */
    public interface a_2 {
        void a();

        void b();

        void c();

        void d();

        void e();
    }

    final VideoView video;
    final TextView button;
    a_2 listener;
    boolean started;

    public JCVideoPlayer(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(-1, -1));
        button = new TextView(context);
        button.setText("▶");
        button.setTextSize(28);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(-1, -1));
        button.setOnClickListener(v -> toggle());
        video.setOnCompletionListener(mp -> {
            started = false;
            button.setText("▶");
            listener.e();
        });
    }

    public void setUp(String url, a_2 listener) {
        video.setVideoPath(url);
        this.listener = listener;
    }

    void toggle() {
        if (video.isPlaying()) {
            video.pause();
            button.setText("▶");
            listener.c();
        } else {
            video.start();
            button.setText("");
            if (started) {
                listener.b();
            } else {
                started = true;
                listener.a();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (started) {
            video.stopPlayback();
            started = false;
            listener.d();
        }
    }
}
