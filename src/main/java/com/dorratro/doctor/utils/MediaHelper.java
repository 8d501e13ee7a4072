/*
 * Keeps one static MediaPlayer across calls. It is built on first use and reused after a reset
 * until release drops it.
 */
package com.dorratro.doctor.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * One shared player for voice answers: playSound stops whatever is playing and plays the given
 * file or address, calling back when it ends; release stops it and frees the player.
 */
public class MediaHelper {

    private static MediaPlayer mMediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Set once, when the player is created. Returning false lets the player go on to call
            // the completion listener, so callers also learn of failed playback.
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                return false;
            });
        } else {
            // reset stops any current sound and returns the reused player to the idle state, the
            // only state in which setDataSource is allowed.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(path);
            // Playback starts from the prepared callback because prepareAsync returns before the
            // source is ready.
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failed setup, such as a bad path, still reaches the completion listener, so the
            // caller can clear its playing state.
            LogUtils.e("MediaHelper playSound: " + e);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Setting the field to null lets the next playSound build a fresh player.
            mMediaPlayer = null;
        }
    }
}
