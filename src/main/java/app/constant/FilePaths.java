package app.constant;

import android.os.Environment;

/**
 * Folders the app writes to.
 */
public class FilePaths {
    /** Where shared poster images are written; ends with "/". */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/belbenia/image/";
}
