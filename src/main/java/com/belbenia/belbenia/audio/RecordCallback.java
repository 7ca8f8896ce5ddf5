package com.belbenia.belbenia.audio;

import com.belbenia.belbenia.audio.exception.AppException;

import java.io.File;

/**
 * Listener of the voice recorder (UserManager): seconds recorded, the finished file, errors.
 */
public interface RecordCallback {
    void updateRecordTime(int recordTime);

    void showRecordedFile(File file);

    void showPauseState();

    void showTranscribing(File file);

    void showError(AppException e);

    void stopRecorder();
}
