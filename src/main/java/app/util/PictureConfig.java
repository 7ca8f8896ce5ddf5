package app.util;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import app.util2.PictureSelectorConfig;

/**
 * Picture picker settings under the names the goddess video screen uses (see PictureSelectorConfig).
 */
public class PictureConfig {
    public static PictureSelectorStyle selectorStyle() {
        return PictureSelectorConfig.selectorStyle();
    }

    public static OnPermissionDescriptionListener permissionDescription(boolean show) {
        return PictureSelectorConfig.permissionDescriptionListener(show);
    }

    public static CropFileEngine cropEngine(boolean crop, int quality) {
        return PictureSelectorConfig.cropEngine(crop, quality);
    }

    public static CompressFileEngine compressEngine(boolean compress, int quality) {
        return PictureSelectorConfig.compressEngine(compress, quality);
    }
}
