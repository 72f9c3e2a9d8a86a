/*
 * Plays, pauses and resumes an article's voice clip from a per-user cache folder. If the file is
 * missing, FileDownloader fetches it and VoiceDownloadEvent starts playback. Otherwise the shared
 * VoicePlayer.paused state and the detail screen's voicePlaying flag choose between resume, pause
 * and fresh play, and the row icon's animation starts or stops in step.
 */
package com.eldaNia.mobilecircle;

import android.view.View;

import com.eldaNia.Setting;
import com.eldaNia.control.VoicePlayer;
import com.eldaNia.mobilecircle.entity.Article2FileEntity;
import com.eldaNia.mobilecircle.entity.ArticleEntity;
import com.mobilewindowlib.control.EventPool;
import com.mobilewindowlib.control.FileDownloader;

import java.io.File;

/**
 * 播放语音
 */
class VoiceClickListener implements View.OnClickListener {
    final ArticleDetailActivity.ArticleAdapter adapter;
    final ArticleEntity article;
    final Article2FileEntity fileEntity;
    final ArticleDetailActivity.ArticleAdapter.ViewHolder holder;

    VoiceClickListener(ArticleDetailActivity.ArticleAdapter adapter, ArticleEntity article, Article2FileEntity entity, ArticleDetailActivity.ArticleAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.article = article;
        this.fileEntity = entity;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        File dir = new File(Setting.voiceCachePath + Setting.getUserInfo(adapter.detail.context).UserName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The file name is the article ID, so user "u1" and article 42 give voiceCachePath + "u1"
        // as the folder and "42" as the file.
        File cacheFile = new File(dir, "" + article.getmID());

        boolean isExist = cacheFile.exists();
        // The download's handler starts playback, so the first tap on an uncached clip both
        // fetches and plays it.
        if (!isExist) {
            FileDownloader download = new FileDownloader(adapter.detail.context, fileEntity.getmUrl(), "", cacheFile.getAbsolutePath());
            VoiceDownloadEvent event = new VoiceDownloadEvent(this, new EventPool(), cacheFile);
            download.start(event);
        } else if (VoicePlayer.paused && !adapter.detail.voicePlaying) {
            adapter.detail.voicePlaying = true;
            // The holder is cast to VoiceViewHolder, so this listener must only be attached to
            // voice rows.
            adapter.detail.startVoiceAnimation(((ArticleDetailActivity.ArticleAdapter.VoiceViewHolder) holder).icon);
            VoicePlayer.resume();
        } else if (!VoicePlayer.paused && adapter.detail.voicePlaying) {
            adapter.detail.stopVoiceAnimation();
            adapter.detail.voicePlaying = false;
            VoicePlayer.pause();
        } else
            if (!adapter.detail.voicePlaying && !VoicePlayer.paused) {
                adapter.detail.voicePlaying = true;
                adapter.detail.startVoiceAnimation(((ArticleDetailActivity.ArticleAdapter.VoiceViewHolder) holder).icon);
                VoicePlayer.play(cacheFile.getAbsolutePath(), new VoiceCompletionListener(this));
            }

    }
}
