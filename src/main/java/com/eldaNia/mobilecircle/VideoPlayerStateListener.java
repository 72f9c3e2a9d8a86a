/*
 * Keeps the detail screen's record of which list position's video is playing. Start and resume
 * store this position and set playing to true, while pause, stop and completion reset the index to
 * -1 and playing to false.
 */
package com.eldaNia.mobilecircle;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoPlayerStateListener implements JCVideoPlayer.StateListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    /**
     * The adapter position of the row whose player this listener watches.
     */
    final int position;
    VideoPlayerStateListener(ArticleDetailActivity.ArticleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onStarted() {
        adapter.detail.playingIndex = position;
        adapter.detail.playing = true;
    }

    @Override
    public void onResumed() {
        adapter.detail.playingIndex = position;
        adapter.detail.playing = true;
    }

    @Override
    public void onPaused() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }

    @Override
    public void onStopped() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }

    @Override
    public void onCompleted() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }
}
