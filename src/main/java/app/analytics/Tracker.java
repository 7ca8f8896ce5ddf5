package app.analytics;

/**
 * User-id tracking; there is no outside service here, so it only logs (see Analytics).
 */
public class Tracker {
    public static void setUserId(long uid) { Analytics.log("Tracker.setUserId", uid); }
}
