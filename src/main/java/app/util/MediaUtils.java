package app.util;

import com.luck.picture.lib.entity.LocalMedia;

import app.util2.MediaPathUtils;

/**
 * File path of a picked media item (compressed, else cropped, else the file itself).
 */
public class MediaUtils {
    public static String getPath(LocalMedia media) {
        return MediaPathUtils.getPath(media);
    }
}
