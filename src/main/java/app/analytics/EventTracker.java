/*
 * Each method logs its own name and arguments through Analytics.log, so the output shares the
 * "Analytics" tag; setUserId logs its uid as a one-element list.
 */
package app.analytics;

/**
 * Event-tracking facade; only logs (see Analytics).
 */
public class EventTracker {
    public static void trackEvent(Object... args) { Analytics.log("trackEvent", args); }
    public static void trackPageEvent(Object... args) { Analytics.log("trackPageEvent", args); }
    public static void setUserId(long uid) { Analytics.log("setUserId", uid); }
    public static void trackOrderCreate(Object... args) { Analytics.log("trackOrderCreate", args); }
    public static void trackPaySuccess(Object... args) { Analytics.log("trackPaySuccess", args); }
}
