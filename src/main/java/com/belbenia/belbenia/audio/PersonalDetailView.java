package com.belbenia.belbenia.audio;

import com.belbenia.belbenia.audio.exception.AppException;

/**
 * AudioPlayer listener of the profile screen (the voice signature).
 */
public interface PersonalDetailView {
    void updateVoiceTime(long play);

    void onSoundStart();

    void onSoundStop();

    void onSoundPrepared();

    void onSoundComplete();

    void onSoundError(AppException ex);
}
