package app.session;

import com.belbenia.belbenia.bean.UserInfo;

import app.user.UserManager;

/**
 * Keeps the signed-in user's profile in the local user store.
 */
public class UserStore {

    public static void saveUserInfo(UserInfo userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
    }
}
