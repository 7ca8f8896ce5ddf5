package app.util2;

/**
 * A voice length in seconds as shown on the "Me" tab, e.g. 12 gives 12".
 */
public class DurationFormatter {
    public static String format(int seconds) {
        return seconds + "\"";
    }

    public static String format(long seconds) {
        return seconds + "\"";
    }
}
