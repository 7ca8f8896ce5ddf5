package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.belbenia.belbenia.R;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.style.PictureSelectorStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Settings of the picture picker (PictureSelector v3) shared by the screens.
 */
public class PictureSelectorConfig {
    public static PictureSelectorStyle selectorStyle() {
        return new PictureSelectorStyle();
    }

    /** With show, says why the picker asks for a permission while it asks. */
    public static OnPermissionDescriptionListener permissionDescriptionListener(boolean show) {
        if (!show) {
            return null;
        }
        return new OnPermissionDescriptionListener() {
            @Override
            public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                ToastUtils2.showRes(fragment.getContext(), R.string.permission_description_picture);
            }

            @Override
            public void onDismiss(Fragment fragment) {
            }
        };
    }

    /** No crop library is among the dependencies: the picked image is used uncropped. */
    public static CropFileEngine cropEngine(boolean crop, int quality) {
        return null;
    }

    /** Re-encodes each picked image as JPEG at quality into the cache; a failure keeps the original. */
    public static CompressFileEngine compressEngine(boolean compress, int quality) {
        if (!compress) {
            return null;
        }
        return (context, source, call) -> {
            for (Uri uri : source) {
                String out = null;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                    try (OutputStream os = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
                    }
                    out = file.getAbsolutePath();
                } catch (Exception e) {
                    LogUtils.e("PictureSelectorConfig", "compress " + uri + ": " + e);
                }
                call.onCallback(uri.toString(), out);
            }
        };
    }
}
