/*
 * Starts voice playback when FileDownloader calls this handler. It marks the screen as playing and
 * animates the row's icon.
 */
package com.eldaNia.mobilecircle;

import com.eldaNia.control.VoicePlayer;
import com.mobilewindowlib.control.EventPool;

import java.io.File;

class VoiceDownloadEvent extends EventPool.OperateHandler{
    final VoiceClickListener clickListener;
    final File file;
    VoiceDownloadEvent(VoiceClickListener clickListener, EventPool pool, File file) {
        // OperateHandler is an inner class of EventPool, so its constructor needs an enclosing
        // instance, which the qualified pool.super() call supplies.
        pool.super();
        this.clickListener = clickListener;
        this.file = file;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        clickListener.adapter.detail.voicePlaying = true;
        clickListener.adapter.detail.startVoiceAnimation(((ArticleDetailActivity.ArticleAdapter.VoiceViewHolder) clickListener.holder).icon);
        VoicePlayer.play(file.getAbsolutePath(), new VoiceDownloadCompletionListener(this));
    }
}
