package app.guard;

import android.app.Activity;

/**
 * True when an action on the activity should be skipped: it is finishing or destroyed.
 */
public class ActionGuard {
    public static boolean shouldSkip(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
