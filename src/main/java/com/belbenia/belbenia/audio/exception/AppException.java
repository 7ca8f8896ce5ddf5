package com.belbenia.belbenia.audio.exception;

/**
 * Error while recording or playing a voice clip.
 */
public class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
