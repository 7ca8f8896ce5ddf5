package app.util2;

/**
 * Drops the data kept on the device for the signed-out user.
 */
public class DataCleaner {

    public static void clearAll() {
        CacheUtil.clearAll();
    }
}
