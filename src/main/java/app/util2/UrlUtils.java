package app.util2;

/**
 * Photo URLs: a relative object key gets the image host of the global config ("ossImageUrl").
 */
public class UrlUtils {
    public static String toPhotoUrl(String url) {
        if (url.startsWith("http") || url.startsWith("/") || url.startsWith("file:")) {
            return url;
        }
        return KvStore.getStringOr("ossImageUrl", "") + url;
    }
}
