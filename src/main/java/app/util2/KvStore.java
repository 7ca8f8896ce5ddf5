/*
 * Wraps one MMKV instance, created on first use, in static methods that read and write typed
 * values by string key. Each getter returns its default when the key is absent: getString uses an
 * empty string and getBoolean uses false. clearUserData deletes a fixed set of keys and leaves all
 * others, such as the device ID key, in place.
 */
package app.util2;

import com.tencent.mmkv.MMKV;

public class KvStore {
    public static MMKV kvInstance;

    /**
     * Removes seven keys, including "wxSwitchOppo", which MarketChannel.isWxSwitchOff reads, so
     * after this call that check sees its default of 0.
     */
    public static void clearUserData() {
        MMKV kv = getKv();
        kv.removeValueForKey("uid");
        kv.removeValueForKey("token");
        kv.removeValueForKey("verifyStatus");
        kv.removeValueForKey("isUserNeedFaceAuth");
        kv.removeValueForKey("user_setting_is_show_vip");
        kv.removeValueForKey("user_setting_is_distance");
        kv.removeValueForKey("wxSwitchOppo");
    }

    /**
     * Creates the instance lazily with double-checked locking; the app must have initialised MMKV
     * before the first call, or opening the instance fails.
     */
    public static MMKV getKv(){
        if (kvInstance == null){
            synchronized (KvStore.class){
                if (kvInstance == null) {
                    // 2: multi-process mode
                    kvInstance = MMKV.mmkvWithID("InterProcessKV",2);
                }
            }
        }
        return kvInstance;
    }

    public static void putLong(String key, long value) {
        getKv().encode(key, value);
    }

    public static long getLong(String key, long defVal) {
        return getKv().decodeLong(key, defVal);
    }

    public static void putString(String key, String value) {
        getKv().encode(key, value);
    }

    public static void putInt(String key, int value) {
        getKv().encode(key, value);
    }

    public static String getString(String key) {
        return getKv().decodeString(key, "");
    }

    public static boolean getBooleanOr(String key, boolean or) {
        return getKv().decodeBool(key, or);
    }
    public static boolean getBoolean(String key) {
        return getKv().decodeBool(key, false);
    }

    public static int getInt(String key, int defVal) {
        return getKv().decodeInt(key, defVal);
    }

    /**
     * Unlike getString, lets the caller choose the fallback; DeviceIdStore passes an empty string
     * and treats it as absent.
     */
    public static String getStringOr(String key, String or) {
        return getKv().decodeString(key, or);
    }

    public static void putBoolean(String key, boolean b) {
        getKv().encode(key, b);
    }
}
