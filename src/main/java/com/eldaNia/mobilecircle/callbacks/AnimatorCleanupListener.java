/*
 * Tears down a reward overlay when its animation ends. The layout is emptied and removed from its
 * root view, and the sound player, if one was given, is stopped and released. The start, cancel
 * and repeat callbacks are empty, so all teardown waits for onAnimationEnd.
 */
package com.eldaNia.mobilecircle.callbacks;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class AnimatorCleanupListener implements Animator.AnimatorListener {
    final RelativeLayout divLikePlay;
    final ViewGroup root;
    final MediaPlayer rewardPlayer;

    AnimatorCleanupListener(RelativeLayout relativeLayout, ViewGroup viewGroup, MediaPlayer mediaPlayer) {
        this.divLikePlay = relativeLayout;
        this.root = viewGroup;
        this.rewardPlayer = mediaPlayer;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.divLikePlay.removeAllViews();
        this.root.removeView(this.divLikePlay);
        // The player is optional. Once it is released it cannot be reused, so this listener should
        // see only one animation end.
        if (this.rewardPlayer != null) {
            this.rewardPlayer.stop();
            this.rewardPlayer.release();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }
}
