package common.util;

import android.content.Context;

import com.belbenia.belbenia.bean.UserInfo;

import app.user.UserManager;

/**
 * Small shared helpers of the screens.
 */
public class CommonUtils {
    public static long lastClickTime;

    /** true for a click within 500 ms of the previous one. */
    public static boolean isFastClick(Context context) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
    }
}
