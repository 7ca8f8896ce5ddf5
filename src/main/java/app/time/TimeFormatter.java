package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the post screens.
 */
public class TimeFormatter {
    /** ms since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /** seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** a video's length in seconds, as "mm:ss" (the goddess video screen). */
    public static String format(int seconds) {
        return formatSeconds(seconds);
    }
}
