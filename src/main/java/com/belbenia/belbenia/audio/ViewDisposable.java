package com.belbenia.belbenia.audio;

/**
 * Listener of the recording's player (Recorder): position, playing/paused, end.
 */
public interface ViewDisposable {
    void updateTime(long playTime);

    void showPlayState();

    void showPauseState();

    void resetView();

    void onPlayComplete();
}
