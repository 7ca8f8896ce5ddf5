package app.util2;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options of the post pager.
 */
public class ImageLoadOptions {
    /** Round picture (the author's avatar). */
    public static RequestOptions circle() {
        return RequestOptions.circleCropTransform();
    }
}
