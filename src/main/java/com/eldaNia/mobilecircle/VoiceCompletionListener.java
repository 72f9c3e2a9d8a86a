/*
 * When a cached clip finishes, restores the voice drawable on the tapped row's icon and stops the
 * detail screen's voice animation.
 */
package com.eldaNia.mobilecircle;

import android.media.MediaPlayer;

import com.eldaNia.R;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceClickListener clickListener;
    VoiceCompletionListener(VoiceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ((ArticleDetailActivity.ArticleAdapter.VoiceViewHolder) clickListener.holder).icon.setBackgroundResource(R.drawable.voice);
        clickListener.adapter.detail.stopVoiceAnimation();
    }
}
