/*
 * DefaultPermissionChecker answers true only when every given name is granted.
 */
package app.permission;

import android.content.Context;

public interface PermissionChecker {
    boolean hasPermission(Context context, String... permissions);
}
