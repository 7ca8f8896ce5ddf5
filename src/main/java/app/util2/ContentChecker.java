package app.util2;

import android.app.Activity;

/**
 * Sensitive-word check of a comment; the words and the toast are SensitiveWordChecker's.
 */
public class ContentChecker {
    public static boolean containsIllegal(Activity activity, String text, String msg) {
        return SensitiveWordChecker.containsIllegal(activity, text, msg);
    }
}
