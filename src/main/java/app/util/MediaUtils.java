package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import app.util2.MediaPathUtils;

/**
 * File path of a picked media item (compressed, else cropped, else the file itself); the picked
 * file itself; the folder for media the app writes.
 */
public class MediaUtils {
    public static String getPath(LocalMedia media) {
        return MediaPathUtils.getPath(media);
    }

    public static String getRealPath(LocalMedia media) {
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }

    public static String getOutputDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "media");
        dir.mkdirs();
        return dir.getPath();
    }
}
