package common.util;

/**
 * Filters a repeated tap on the same view: a second tap on one view id within 500 ms is fast.
 */
public class FastClickGuard {
    public static final long MIN_INTERVAL = 500;
    public static int lastViewId;
    public static long lastClickTime;

    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
