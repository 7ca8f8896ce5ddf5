package app.storage;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.login.AppContextHolder;

/**
 * Whether the storage permissions (the STORAGE group PermissionHelper asks for) are granted.
 */
public class StorageChecker {
    public static boolean isStoragePermitted(Context context) {
        for (String permission : AppContextHolder.STORAGE.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
