package app.util2;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * File path of a picked media item (see MediaPathUtils).
 */
public class MediaPathUtil {
    public static String getMediaPath(LocalMedia media) {
        return MediaPathUtils.getPath(media);
    }
}
