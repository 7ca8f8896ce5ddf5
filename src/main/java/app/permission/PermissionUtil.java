/*
 * request wraps the given names in one ad hoc permission group and passes it to PermissionHelper.
 * The CrashLogger answer is then turned back into the granted or denied action.
 */
package app.permission;

import android.app.Activity;

import com.yanzhenjie.permission.Action;

import java.util.List;

import app.callback.CrashLogger;
import app.login.AppContextHolder;
import app.login.PermissionHelper;

/**
 * Asks for runtime permissions and answers through AndPermission-style actions.
 */
public class PermissionUtil {
    public static void request(Activity activity, String tag, Action<List<String>> granted,
                               Action<List<String>> denied, String... permissions) {
        PermissionHelper.getInstance().requestPermissions(activity, tag, new CrashLogger() {
            @Override
            public void onGranted(List<String> list, boolean all) {
                // Only the list reaches the action; the all flag is dropped.
                granted.onAction(list);
            }

            @Override
            public void onDenied(List<String> list, boolean isPermanent) {
                // isPermanent is dropped, so the denied action cannot tell a permanent denial from
                // a plain one.
                denied.onAction(list);
            }
        }, new AppContextHolder(permissions));
    }
}
