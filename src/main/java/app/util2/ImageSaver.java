package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a bitmap to the gallery; true when it was stored.
 */
public class ImageSaver {
    public static boolean saveBitmap(Activity activity, Bitmap bitmap, String title) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
        return uri != null;
    }
}
