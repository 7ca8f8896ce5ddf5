package app.analytics;

/**
 * Event-reporting facade; only logs (see Analytics).
 */
public class EventReporter {
    public static void reportEvent(Object... args) { Analytics.log("reportEvent", args); }
    public static void reportEventWithParams(Object... args) { Analytics.log("reportEventWithParams", args); }
}
