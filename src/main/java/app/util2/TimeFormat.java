package app.util2;

/**
 * Durations shown to the user.
 */
public class TimeFormat {
    /** Whole seconds with a seconds mark, e.g. 65 gives 65". */
    public static String formatSeconds(int seconds) {
        return seconds + "\"";
    }
}
