package app.lifecycle;

import android.app.Activity;

/**
 * True while the activity is alive (not finishing, not destroyed).
 */
public class ActivityStateChecker {
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
