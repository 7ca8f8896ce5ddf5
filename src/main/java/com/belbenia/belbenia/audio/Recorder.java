/*
 * Plays one file at a time through a single MediaPlayer shared via the static instance, and
 * reports to one ViewDisposable. setDataSource must come first: it sets prepared only after a
 * successful prepare, and playOrPause and stop do nothing until then. A main-thread Runnable
 * reports the position while the clip plays, and it is removed on pause, stop, completion and
 * release.
 */
package com.belbenia.belbenia.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Plays back the voice clip just recorded (SetSoundActivity) with Android's MediaPlayer: play or
 * pause on each tap, the position every 100 ms.
 */
public class Recorder {
    public static final Recorder instance = new Recorder();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer player;
    public ViewDisposable listener;
    public boolean prepared;

    /**
     * Reschedules itself only while the player is playing, so once it pauses or is released the
     * loop ends on its next run.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) {
                return;
            }
            if (listener != null) listener.updateTime(player.getCurrentPosition());
            handler.postDelayed(this, 100);
        }
    };

    public static Recorder getInstance() {
        return instance;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setListener(ViewDisposable view) {
        listener = view;
    }

    public void setDataSource(String path) {
        // Frees any earlier player first, so prepared is already false if the new one fails.
        release();
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(ticker);
            if (listener != null) {
                listener.resetView();
                listener.onPlayComplete();
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            prepared = true;
        } catch (IOException | RuntimeException e) {
            // A failed load leaves player null and prepared false, and the listener is not told.
            release();
        }
    }

    public void playOrPause() {
        if (!prepared) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(ticker);
            if (listener != null) listener.showPlayState();
        } else {
            player.start();
            if (listener != null) listener.showPauseState();
            handler.post(ticker);
        }
    }

    public void stop() {
        // Acts only while playing: a paused clip keeps its position and the view is not reset.
        if (prepared && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
            handler.removeCallbacks(ticker);
            if (listener != null) listener.resetView();
        }
    }

    public void release() {
        handler.removeCallbacks(ticker);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
