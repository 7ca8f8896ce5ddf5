/*
 * hasPermission checks each name with ContextCompat and returns false at the first one not
 * granted.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Granted only when every permission is granted to the app.
 */
public class DefaultPermissionChecker implements PermissionChecker {
    @Override
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        // With no names given the loop never runs, so an empty request counts as granted.
        return true;
    }
}
