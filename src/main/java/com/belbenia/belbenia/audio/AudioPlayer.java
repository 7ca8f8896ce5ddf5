/*
 * Runs a single shared MediaPlayer for one clip at a time, prepared asynchronously from source.
 * Events go to exactly one receiver, either a PersonalDetailView or an AudioPlayerListener,
 * because setting one clears the other. A main-thread ticker reports the position while playing.
 * Every end path (completion, stop, error) goes through releasePlayer, which drops the player and
 * the ticker, so a non-null player means playing or preparing.
 */
package com.belbenia.belbenia.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belbenia.belbenia.audio.exception.AppException;

import java.io.IOException;

/**
 * Plays one voice clip at a time with MediaPlayer and reports to the screen that set itself as
 * listener: the position every 100 ms, the start, the end, a stop and errors.
 */
public class AudioPlayer {
    public static final AudioPlayer instance = new AudioPlayer();
    /**
     * The main looper keeps the ticker and its callbacks on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaPlayer player;
    public String source;
    public PersonalDetailView detailView;
    public AudioPlayerListener listener;

    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The ticker stops rescheduling itself once the player is gone or paused, and it is
            // also removed in releasePlayer.
            if (player == null || !player.isPlaying()) {
                return;
            }
            long position = player.getCurrentPosition();
            if (detailView != null) detailView.updateVoiceTime(position);
            if (listener != null) listener.onTimeUpdate(position);
            handler.postDelayed(this, 100);
        }
    };

    public static AudioPlayer getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stopping first means a new clip never plays over the old one.
     */
    public void setSource(String url) {
        stop();
        source = url;
    }

    public void setPath(String path) {
        setSource(path);
    }

    public void setListener(PersonalDetailView view) {
        detailView = view;
        listener = null;
    }

    public void setListener(AudioPlayerListener playerListener) {
        listener = playerListener;
        detailView = null;
    }

    /** Starts the source from the beginning, or stops it while it plays or prepares. */
    public void toggle() {
        // A non-null player may still be preparing, and that also counts as playing here, so a
        // second tap cancels the preparation.
        if (player != null) {
            stop();
        } else {
            start();
        }
    }

    public void play() {
        toggle();
    }

    public void start() {
        // Without a source nothing happens and no callback fires.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (detailView != null) detailView.onSoundPrepared();
            // The ticker is posted only after start, so its first isPlaying check passes.
            mp.start();
            if (detailView != null) detailView.onSoundStart();
            if (listener != null) listener.onPlayStart();
            handler.post(ticker);
        });
        player.setOnCompletionListener(mp -> {
            // The player is released before the callbacks, so a receiver that calls toggle at once
            // starts a fresh clip.
            releasePlayer();
            if (detailView != null) detailView.onSoundComplete();
            if (listener != null) listener.onReset();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new AppException("MediaPlayer error " + what + "/" + extra));
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new AppException(e));
        }
    }

    public void fail(AppException e) {
        // The receiver gets only the error callback, not a stop.
        releasePlayer();
        if (detailView != null) detailView.onSoundError(e);
        if (listener != null) listener.onError(e);
    }

    public void stop() {
        // With no player there is nothing to stop, so no stop callback fires twice.
        if (player == null) {
            return;
        }
        releasePlayer();
        if (detailView != null) detailView.onSoundStop();
        if (listener != null) listener.onPlayStop();
    }

    /** Stops playback and forgets the listener (the screen is going away). */
    public void release() {
        stop();
        detailView = null;
        listener = null;
    }

    public void releasePlayer() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
