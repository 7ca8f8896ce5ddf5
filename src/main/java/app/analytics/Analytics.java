/*
 * Every public method passes its own name and arguments to log, which writes one debug line under
 * the tag "Analytics"; nothing is sent or stored. The other facades in this package call log as
 * well, so all their output shares this tag.
 */
package app.analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Event-tracking facade (Umeng-style events). There is no tracking service here: every call
 * only writes a log line.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    /**
     * Static and shared by every caller; no method in this class reads or writes it.
     */
    public static int payStatus;
    public static int vipStatus;

    /**
     * Package-private so the sibling facades can use it. Arrays.toString prints the arguments, so
     * log("count", "a", 2) writes "count [a, 2]", a call with no arguments writes "clear []", and
     * a null array writes "null".
     */
    static void log(String name, Object... args) {
        Log.d(TAG, name + " " + Arrays.toString(args));
    }

    /**
     * A caller that passes a single Object[] has its elements spread into the log line rather than
     * nested.
     */
    public static void onEvent(Object... args) { log("onEvent", args); }
    public static void onEventMap(Object... args) { log("onEventMap", args); }
    public static void onEventWithParams(Object... args) { log("onEventWithParams", args); }
    public static void onPageEvent(Object... args) { log("onPageEvent", args); }
    public static void logEvent(Object... args) { log("logEvent", args); }
    public static void count(Object... args) { log("count", args); }
    public static void clear() { log("clear"); }
    public static void recordLogin(Object... args) { log("recordLogin", args); }
    public static void reportClick(Object... args) { log("reportClick", args); }
    public static void reportEvent(Object... args) { log("reportEvent", args); }
    public static void reportEventWithParams(Object... args) { log("reportEventWithParams", args); }
    public static void reportEventWithSource(Object... args) { log("reportEventWithSource", args); }
    public static void reportView(Object... args) { log("reportView", args); }
    /**
     * The uid is boxed into a one-element array, so 42 is logged as "setUserId [42]".
     */
    public static void setUserId(long uid) { log("setUserId", uid); }
    public static void signOut() { log("signOut"); }
    public static void track(Object... args) { log("track", args); }
    public static void trackButtonClick(Object... args) { log("trackButtonClick", args); }
    public static void trackClick(Object... args) { log("trackClick", args); }
    public static void trackCount(Object... args) { log("trackCount", args); }
    public static void trackDetail(Object... args) { log("trackDetail", args); }
    public static void trackEvent(Object... args) { log("trackEvent", args); }
    public static void trackEventWithParams(Object... args) { log("trackEventWithParams", args); }
    public static void trackEventWithUid(Object... args) { log("trackEventWithUid", args); }
    public static void trackInput(Object... args) { log("trackInput", args); }
    public static void trackLogin(Object... args) { log("trackLogin", args); }
    public static void trackPage(Object... args) { log("trackPage", args); }
    public static void trackStay(Object... args) { log("trackStay", args); }
    public static void trackUserEvent(Object... args) { log("trackUserEvent", args); }
    public static void trackView(Object... args) { log("trackView", args); }
}
