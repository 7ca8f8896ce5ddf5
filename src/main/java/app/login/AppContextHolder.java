/*
 * Each instance holds the permission names passed to its constructor; STORAGE, LOCATION and AUDIO
 * are fixed groups, and PermissionHelper flattens every group of a request into one list.
 * getPermission returns the held array itself, not a copy.
 */
package app.login;

import android.Manifest;

/**
 * A group of runtime permissions asked for together (PermissionHelper).
 */
public class AppContextHolder {
    public static final AppContextHolder STORAGE = new AppContextHolder(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    public static final AppContextHolder LOCATION = new AppContextHolder(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    public static final AppContextHolder AUDIO = new AppContextHolder(Manifest.permission.RECORD_AUDIO);

    public final String[] permissions;

    public AppContextHolder(String... permissions) {
        this.permissions = permissions;
    }

    public static String[] getPermission(AppContextHolder group) {
        return group.permissions;
    }
}
