/*
 * saveBitmap writes a PNG into a folder it creates when needed. From Android Q on, saveToGallery
 * adds a MediaStore row under Pictures and streams the PNG into it. On older versions it writes
 * into the public Pictures folder through saveBitmap and then asks the media scanner to index the
 * file. Failures return false instead of throwing.
 */
package app.util2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Writes bitmaps as PNG files: into a folder, or into the public Pictures folder (the gallery).
 */
public class ImageFileUtil {
    /** Writes dirPath + fileName; true when written. recycle drops the bitmap afterwards. */
    public static boolean saveBitmap(Bitmap bitmap, String dirPath, String fileName, boolean recycle) {
        File dir = new File(dirPath);
        // Fails only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // A file with the same name is overwritten, and the stream is closed on every path.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            // The quality value has no effect for PNG, and the result of compress is not checked,
            // so true can follow a failed encode.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on failure too, so with recycle set the caller must not use the bitmap
            // afterwards, whatever the result.
            if (recycle) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /** Writes name.png into Pictures and asks the media scanner to add it to the gallery. */
    public static boolean saveToGallery(Context context, Bitmap bitmap, String name) {
        // From Q on, the file goes through MediaStore, so no direct path to the public folder is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // Null when the row could not be created.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the half-written row so that the gallery keeps no broken entry.
                context.getContentResolver().delete(uri, null, null);
                return false;
            }
            return true;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The bitmap is not recycled here; it stays the caller's to use.
        if (!saveBitmap(bitmap, dir.getPath(), name + ".png", false)) {
            return false;
        }
        // Without this broadcast, older versions would not show the new file in the gallery until
        // a later scan.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(dir, name + ".png"))));
        return true;
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
