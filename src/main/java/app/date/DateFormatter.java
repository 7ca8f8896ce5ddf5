package app.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text of a post in the post pager.
 */
public class DateFormatter {
    /** ms since the epoch as "MM-dd HH:mm". */
    public static String format(long ms) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }
}
