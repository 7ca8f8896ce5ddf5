package app.util2;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files.
 */
public class ContextUtils {
    /** The folder voice recordings are written to (made when missing). */
    public static File getAudioDir(Context context) {
        File dir = new File(context.getFilesDir(), "audio");
        dir.mkdirs();
        return dir;
    }
}
