package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belbenia.belbenia.App;

/**
 * Client info sent in the request headers.
 */
public class AppInfo {
    public static String getUserAgent() {
        return "belbenia/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * versionName of the installed package (android:versionName in the manifest).
     */
    public static String getVersionName() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
