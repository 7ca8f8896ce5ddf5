package app.util2;

import com.belbenia.belbenia.App;

import java.io.File;

/**
 * The app's cache folder.
 */
public class CacheUtil {

    /** Deletes everything in the app's cache folder. */
    public static void clearAll() {
        delete(App.getContext().getCacheDir(), false);
    }

    public static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
