/*
 * Provides static helpers that read the pixel size of the default display and convert
 * density-independent pixels to pixels using the application's display density.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * 获取屏幕的宽（单位：像素）
     *
     */
    public static int getScreenWidth(Context context) {
        // a. 获取手机窗口管理者实例
        WindowManager windowManager = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));


        // b. 通过Display类获取当前设备得屏幕尺寸信息
        DisplayMetrics dm = new DisplayMetrics();

        // getMetrics fills dm in place, so the fields must be read only after this call.
        windowManager.getDefaultDisplay().getMetrics(dm);


        // c. 获取屏幕的宽（单位：像素）
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高（单位：像素）
     *
     */
    public static int getScreenHeight(Context context) {
        // a. 获取手机窗口管理者实例
        WindowManager windowManager = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));


        // b. 通过Display类获取当前设备得屏幕尺寸信息
        DisplayMetrics dm = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(dm);


        // c. 获取屏幕的高（单位：像素）
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + .5f);
    }
}
