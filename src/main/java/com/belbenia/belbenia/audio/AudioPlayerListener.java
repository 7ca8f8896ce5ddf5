package com.belbenia.belbenia.audio;

import com.belbenia.belbenia.audio.exception.AppException;

/**
 * AudioPlayer listener of the Me tab (the own voice signature).
 */
public interface AudioPlayerListener {
    void onError(AppException exception);

    void onReset();

    void onRefresh();

    void onPlayStart();

    void onTimeUpdate(long time);

    void onPlayPause();

    void onPlayStop();
}
