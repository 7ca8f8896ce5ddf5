package app.util2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;

/**
 * Glide request options used by the screens.
 */
public class ImageOptions {
    public static RequestOptions placeholder(int resId) {
        return RequestOptions.placeholderOf(resId).error(resId);
    }

    /** Round crop. */
    public static RequestOptions circleCrop() {
        return RequestOptions.circleCropTransform();
    }

    /** Round avatar. */
    public static RequestOptions forAvatar() {
        return RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions avatar() {
        return forAvatar();
    }

    public static RequestOptions avatarOptions() {
        return forAvatar();
    }

    public static RequestOptions headOptions() {
        return forAvatar();
    }

    public static RequestOptions normal() {
        return defaultOptions();
    }

    public static RequestOptions defaultOptions() {
        return RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    public static RequestOptions normalOptions() {
        return defaultOptions();
    }

    /** Centre-cropped and blurred (a photo the viewer may not see yet). */
    public static RequestOptions blurOptions() {
        return RequestOptions.bitmapTransform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new Blur()))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }

    /** Blurs by scaling the picture down to an eighth and back up with filtering. */
    public static class Blur extends BitmapTransformation {
        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap small = Bitmap.createScaledBitmap(toTransform, Math.max(1, toTransform.getWidth() / 8),
                    Math.max(1, toTransform.getHeight() / 8), true);
            return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update("ImageOptions.Blur".getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur;
        }

        @Override
        public int hashCode() {
            return "ImageOptions.Blur".hashCode();
        }
    }
}
