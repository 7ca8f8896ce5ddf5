package app.util2;

import android.text.TextUtils;

/**
 * An image URL handed between screens, made absolute (UrlUtils); empty stays as it is.
 */
public class UrlUtil {
    public static String normalize(String url) {
        return TextUtils.isEmpty(url) ? url : UrlUtils.toPhotoUrl(url.trim());
    }
}
