package app.util2;

import com.belbenia.belbenia.App;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (the internal one and, when present, the external
 * one).
 */
public class CacheUtils {

    public static void clearCache() {
        CacheUtil.clearAll();
        File external = App.getContext().getExternalCacheDir();
        if (external != null) {
            CacheUtil.delete(external, false);
        }
    }

    /** The cache size as shown in settings, e.g. "0KB", "1.5MB". */
    public static String getCacheSize() {
        long size = sizeOf(App.getContext().getCacheDir());
        File external = App.getContext().getExternalCacheDir();
        if (external != null) {
            size += sizeOf(external);
        }
        if (size < 1024 * 1024) {
            return size / 1024 + "KB";
        }
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
