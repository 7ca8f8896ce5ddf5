package app.permission;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.FileProvider;

import java.io.File;
import java.util.List;

import app.permission.DefaultPermissionChecker;
import app.permission.PermissionChecker;

import app.permission.RequestOptions;

import app.permission.ActivitySource;
import app.permission.FragmentSource;
import app.permission.RequestContext;

/**
 * Static helpers for checking permissions, starting requests, sharing files and naming the bridge
 * action.
 */
public class Permissions {
    public static final PermissionChecker permissionChecker = new DefaultPermissionChecker();

    /**
     * Checks the permissions against the source.
     *
     * @param source The request source.
     * @param list   Permissions.
     *
     * @return true if at least one permission fails the source's check, otherwise false.
     */
    public static boolean anyDenied(RequestContext source, String... list) {
        // Stops at the first failing permission; an empty list returns false.
        for (String permission : list) {
            if (!source.checkPermission(permission))
                return true;
        }
        return false;
    }

    /**
     * Checks the permissions against the source.
     *
     * @param source The request source.
     * @param list   Permissions.
     *
     * @return true if at least one permission fails the source's check, otherwise false.
     */
    public static boolean anyDeniedList(RequestContext source, List<String> list) {
        // Same rule as anyDenied: the first failure returns true, and an empty list returns false.
        for (String permission : list) {
            if (!source.checkPermission(permission))
                return true;
        }
        return false;
    }

    /**
     * The Fragment will be sent permissions.
     *
     * @param fragment {@link Fragment}
     *
     * @return {@link RequestOptions}.
     *
     * @see #requestFromActivity(Activity)
     */
    public static RequestOptions requestFromFragment(Fragment fragment) {
        return new PermissionRequest(new FragmentSource(fragment));
    }

    /**
     * The Activity will be sent permissions.
     *
     * @param activity {@link Activity}
     *
     * @return {@link RequestOptions}.
     *
     * @see #requestFromFragment(Fragment)
     */
    public static RequestOptions requestFromActivity(Activity activity) {
        return new PermissionRequest(new ActivitySource(activity));
    }

    /**
     * If you have permissions.
     *
     * @param activity    Activity.
     * @param permissions Permissions.
     *
     * @return the result of {@link #permissionChecker}.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        return permissionChecker.hasPermission(activity, permissions);
    }

    /**
     * If you have permissions.
     *
     * @param fragment    Fragment whose Activity is checked.
     * @param permissions Permissions.
     *
     * @return the result of {@link #hasPermissions(Activity, String...)}.
     */
    public static boolean hasPermissionsInFragment(Fragment fragment, String... permissions) {
        // getActivity() is null when the fragment is not attached; that value is passed on
        // unchanged.
        return hasPermissions(fragment.getActivity(), permissions);
    }

    /**
     * Checks the permissions against the Activity.
     *
     * @param activity Activity.
     * @param list     Permissions.
     *
     * @return true if at least one permission fails the check, otherwise false.
     */
    public static boolean anyDeniedListInActivity(Activity activity, List<String> list) {
        return anyDeniedList(new ActivitySource(activity), list);
    }

    /**
     * Checks the permissions against the Activity.
     *
     * @param activity Activity.
     * @param list     Permissions.
     *
     * @return true if at least one permission fails the check, otherwise false.
     */
    public static boolean anyDeniedInActivity(Activity activity, String... list) {
        return anyDenied(new ActivitySource(activity), list);
    }

    /**
     * Get uri.
     *
     * @param context {@link Context}.
     * @param file    The file.
     *
     * @return the uri.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Builds the bridge action name from the package name and an optional suffix.
     *
     * @param context {@link Context}.
     */
    public static String getBridgeName(Context context, String action) {
        // With package "com.example.app", action "install" gives
        // "com.example.app.andpermission.bridge.install". A null or empty action gives
        // "com.example.app.andpermission.bridge".
        return context.getPackageName() + ".andpermission.bridge" + (TextUtils.isEmpty(action) ? "" : "." + action);
    }
}
