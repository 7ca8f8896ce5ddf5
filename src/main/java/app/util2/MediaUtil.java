package app.util2;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * File path of a picked media item (see MediaPathUtils).
 */
public class MediaUtil {
    public static String getPath(LocalMedia media) {
        return MediaPathUtils.getPath(media);
    }
}
