/*
 * Keeps one static MediaPlayer for the whole app. play releases the previous player before
 * building a new one, so starting a clip always ends the last. pause and resume act on the current
 * player and keep paused in step.
 */
package com.eldaNia.control;

import android.media.MediaPlayer;

/** 语音播放: one clip at a time. */
public class VoicePlayer {
    /** Set while a clip is paused part-way. */
    public static boolean paused;
    private static MediaPlayer player;

    /** Plays the file from its start, stopping any other clip. */
    public static void play(String path, MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.release();
        }
        paused = false;
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            player.release();
            player = null;
            return;
        }
        player.setOnCompletionListener(listener);
        player.start();
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        if (player != null) {
            player.start();
        }
        // paused is cleared even when there's no player.
        paused = false;
    }
}
