package app.util2;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

/**
 * Picture picker settings under the names the profile screen uses (see PictureSelectorConfig).
 */
public class PictureSelectorHelper {
    public static PictureSelectorStyle uiStyle() {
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
