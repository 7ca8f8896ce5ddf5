package app.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts: a post's time and a time stamp for file names.
 */
public class DateUtil {
    /** ms since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /** The current time as "yyyyMMddHHmmss". */
    public static String formatNow() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
