package com.eldaNia.mobilecircle;

import com.mobilewindowlib.jcvideoplayer.JCVideoPlayer;

class VideoPlayerStateListener implements JCVideoPlayer.a_2 {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final int position;
    VideoPlayerStateListener(ArticleDetailActivity.ArticleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void a() {
        adapter.detail.playingIndex = position;
        adapter.detail.playing = true;
    }

    @Override
    public void b() {
        adapter.detail.playingIndex = position;
        adapter.detail.playing = true;
    }

    @Override
    public void c() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }

    @Override
    public void d() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }

    @Override
    public void e() {
        adapter.detail.playingIndex = -1;
        adapter.detail.playing = false;
    }
}
