package app.util2;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * File path of a picked media item: the compressed copy, else the cropped one, else the file.
 */
public class MediaPathUtils {
    public static String getPath(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        return TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
    }
}
