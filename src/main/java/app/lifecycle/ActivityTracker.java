/*
 * Builds page-view records from Android activity lifecycle callbacks and reports them through
 * PageReporter. On resume, it creates and reports the current page with duration -1, using the
 * last paused page's name as the referrer. On pause, it reports a copy stamped with the pause time
 * and the time spent on the page, then clears the current page. A set of created activities marks
 * whether a resume is a revisit. A started counter clears the referrer once no activity is left
 * started.
 */
package app.lifecycle;

import page.PageInfo;

import report.PageReporter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import java.util.HashMap;
import java.util.HashSet;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Hash codes of activities that have been created but not yet resumed or destroyed.
     */
    public static final HashSet<Integer> activeActivities;
    /**
     * Goes up on every start. It goes down on stop only while lastPageName is set.
     */
    public static int startedCount = 0;
    public static PageInfo previousPage;
    public static PageInfo currentPage;
    public static long lastPauseTime;
    public static String lastPageName;

    static {
        new HashMap<>();
        activeActivities = new HashSet<>(8);
    }

    public static PageInfo getCurrentPage() {
        // previousPage wins over currentPage when both are set.
        if (previousPage != null) {
            return previousPage;
        }
        if (currentPage != null) {
            return currentPage;
        }
        return null;
    }

    public static PageInfo createPage(String pageName, String suffix, long time, String referrer) {
        PageInfo pageInfo = new PageInfo();
        // Example: pageName "Main" with suffix "tab" gives "Main:tab". A null or empty suffix
        // leaves the name unchanged.
        if (!TextUtils.isEmpty(suffix)) {
            pageName = pageName + ":" + suffix;
        }
        pageInfo.pageName = pageName;
        pageInfo.setTimestamp(time);
        // -1 marks a page that is still showing. The record reported on pause carries the real
        // duration.
        pageInfo.duration = -1;
        if (referrer == null) {
            referrer = "";
        }
        pageInfo.referrer = referrer;
        PageReporter.report(pageInfo);
        return pageInfo;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        PageInfo pageInfo = currentPage;
        if (pageInfo != null) {
            lastPageName = pageInfo.pageName;
            lastPauseTime = System.currentTimeMillis();
            // Reports a cloned record rather than currentPage itself, which is cleared just below.
            PageInfo pausedPage = (PageInfo) currentPage.clone();
            pausedPage.setTimestamp(lastPauseTime);
            long duration = lastPauseTime - currentPage.timestamp;
            // Example: resumed at 10000 ms and paused at 13500 ms gives 3500. A zero or negative
            // gap becomes 1000.
            if (duration <= 0) {
                duration = 1000;
            }
            pausedPage.duration = duration;
            PageReporter.report(pausedPage);
            currentPage = null;
            if (activity != null) {
                activity.isChild();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The referrer is the last paused page's name, or "" after it was reset in
        // onActivityStopped.
        currentPage = createPage(activity.getClass().getName(), "", System.currentTimeMillis(), lastPageName);
        // 1 when the activity was not freshly created before this resume
        boolean revisited = !activeActivities.remove(activity.hashCode());
        currentPage.revisit = revisited ? 1 : 0;
        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (!(window == null || window.getDecorView() == null)) {
                window.getDecorView().hashCode();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Once the counter reaches zero or below, the referrer and pause time reset, so the next
        // resume starts with an empty referrer.
        if (lastPageName != null && --startedCount <= 0) {
            lastPageName = null;
            lastPauseTime = 0;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Keyed by hashCode, so two activities with equal hash codes share one entry.
        activeActivities.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activeActivities.remove(activity.hashCode());
    }
}
