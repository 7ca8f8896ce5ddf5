package common.util;

import android.app.Activity;

/**
 * True when the activity can no longer show a window (finishing or destroyed).
 */
public class Guard {
    public static boolean isBlocked(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
