/*
 * Holds the Android main-thread scheduler, created once when the class loads.
 */
package app.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shared Rx scheduler.
 */
public class RxHelper {
    public static Scheduler mainScheduler = AndroidSchedulers.mainThread();
}
