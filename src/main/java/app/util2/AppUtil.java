package app.util2;

import android.text.TextUtils;

/**
 * Small app-wide helpers.
 */
public class AppUtil {

    /** Whether the key-value store holds a value for the key. */
    public static boolean hasKey(String key) {
        return !TextUtils.isEmpty(KvStore.getString(key));
    }
}
