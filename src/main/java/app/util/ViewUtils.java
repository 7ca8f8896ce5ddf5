/*
 * Static helpers that resolve colors and drawables through a view's resources and theme, and set a
 * view's background.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewUtils {

    public static int getColor2(View view, int resourceId) {
        // API 23 and later pass the context theme; older versions use the theme-less overload.
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getResources().getColor(resourceId, view.getContext().getTheme());
        } else {
            return view.getResources().getColor(resourceId);
        }
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static Drawable getDrawable2(View view, int resourceId) {
        return view.getResources().getDrawable(resourceId, view.getContext().getTheme());
    }
}
