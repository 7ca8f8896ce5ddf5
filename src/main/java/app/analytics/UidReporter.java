package app.analytics;

/**
 * User-id reporting; there is no outside service here, so it only logs (see Analytics).
 */
public class UidReporter {
    public static void setUserId(long uid) { Analytics.log("UidReporter.setUserId", uid); }
}
