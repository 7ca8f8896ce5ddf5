/*
 * requestPermissions merges the groups into one list, registers a one-shot
 * RequestMultiplePermissions launcher under the tag and launches it at once. The answer map is
 * scanned for denied names. If there are none, every requested name goes to onGranted. Otherwise
 * only the denied names go to onDenied, and Permissions.anyDeniedListInActivity decides
 * isPermanent.
 */
package app.login;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.callback.CrashLogger;
import app.permission.Permissions;

/**
 * Asks for runtime permissions and reports the answer to a CrashLogger. Permissions that are
 * already granted are reported at once, without asking.
 */
public class PermissionHelper {
    public static final PermissionHelper instance = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return instance;
    }

    /** tag keys the request in the activity's result registry. */
    @SuppressWarnings("unchecked")
    public void requestPermissions(Activity activity, String tag, CrashLogger callback, AppContextHolder... groups) {
        List<String> all = new ArrayList<>();
        for (AppContextHolder group : groups) {
            Collections.addAll(all, group.permissions);
        }
        // A one-element array lets the callback reach the launcher, which is assigned only after
        // register returns, so the callback can unregister it.
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(tag,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // Unregistering frees the tag key, so a later request can register under the
                    // same tag again.
                    launcher[0].unregister();
                    List<String> denied = new ArrayList<>();
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        if (!entry.getValue()) {
                            denied.add(entry.getKey());
                        }
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted(all, true);
                    } else {
                        callback.onDenied(denied, Permissions.anyDeniedListInActivity(activity, denied));
                    }
                });
        launcher[0].launch(all.toArray(new String[0]));
    }
}
