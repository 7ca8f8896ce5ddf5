package app.callback;

import java.util.List;

/**
 * Result of a runtime permission request (PermissionHelper).
 */
public interface CrashLogger {
    void onGranted(List<String> granted, boolean all);

    /** isPermanent: at least one permission is denied for good ("don't ask again"). */
    void onDenied(List<String> denied, boolean isPermanent);
}
