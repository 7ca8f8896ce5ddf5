package app.util;

import android.app.Activity;

/**
 * Guard against double taps: true when the previous call came less than 500 ms ago.
 */
public class ClickUtil {
    public static long lastClickTime;

    public static boolean isFastClick(Activity activity) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static int lastViewId;

    /** True for a second tap on the same view within 500 ms. */
    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < 500;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
