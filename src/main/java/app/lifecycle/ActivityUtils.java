package app.lifecycle;

import android.app.Activity;

/**
 * Whether an activity can no longer show anything (finishing or destroyed).
 */
public class ActivityUtils {

    public static boolean isInvalid(Activity activity) {
        return ActivityUtil.isDestroyed(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }
}
