package app.lifecycle;

import android.app.Activity;

/**
 * Whether an activity is gone (finishing or destroyed), so its views must not be touched.
 */
public class ActivityUtil {

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityDead(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return isDestroyed(activity);
    }
}
