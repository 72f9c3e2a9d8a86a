/*
 * When a clip played right after its download finishes, resets that row's icon to the voice
 * drawable and stops the voice animation. The row is reached through the event's click listener.
 */
package com.eldaNia.mobilecircle;

import android.media.MediaPlayer;

import com.eldaNia.R;

class VoiceDownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadEvent event;
    VoiceDownloadCompletionListener(VoiceDownloadEvent event) {
        this.event = event;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((ArticleDetailActivity.ArticleAdapter.VoiceViewHolder) event.clickListener.holder).icon.setBackgroundResource(R.drawable.voice);
        event.clickListener.adapter.detail.stopVoiceAnimation();
    }
}
