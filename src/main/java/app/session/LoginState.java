package app.session;

import android.app.Activity;

import com.belbenia.belbenia.bean.UserInfo;

import app.user.UserManager;

/**
 * Session helpers of the screens: whether an activity is gone, and saving the user they get back.
 */
public class LoginState {
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
    }
}
