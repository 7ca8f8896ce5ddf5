package app.util2;

import android.content.res.Resources;

/**
 * Context-free size helpers based on the system display metrics.
 */
public class DimenUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** A size of the 375-wide design scaled to the screen width. */
    public static int scaleSize(float size) {
        return (int) (size * getScreenWidth() / 375F);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
