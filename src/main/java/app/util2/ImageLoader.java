/*
 * Loads image URLs into views through Glide, tied to the given activity.
 */
package app.util2;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide shortcut.
 */
public class ImageLoader {
    public static void load(Activity activity, String url, ImageView imageView) {
        // The request follows the activity's lifecycle, so it stops when the activity is
        // destroyed.
        Glide.with(activity).load(url).into(imageView);
    }

    /** With corners rounded by radius px. */
    public static void load(Activity activity, String url, ImageView imageView, int radius) {
        // The radius is in pixels, so dp values have to be converted first, for example with
        // DimenUtil.dp2px.
        Glide.with(activity).load(url).transform(new RoundedCorners(radius)).into(imageView);
    }

    public static RequestOptions avatarOptions() {
        return ImageOptions.avatar();
    }
}
