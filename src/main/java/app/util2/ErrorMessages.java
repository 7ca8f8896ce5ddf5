/*
 * Picks the user-facing text for a recorder or player error.
 */
package app.util2;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.R;
import com.belbenia.belbenia.audio.exception.AppException;

/**
 * The text shown for a recorder/player error.
 */
public class ErrorMessages {
    public static String getMessage(AppException e) {
        String message = e == null ? null : e.getMessage();
        // A null exception, a null message and an empty message all fall back to the record_error
        // string.
        return message == null || message.isEmpty() ? App.getContext().getString(R.string.record_error) : message;
    }
}
