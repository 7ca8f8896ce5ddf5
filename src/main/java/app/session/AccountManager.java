package app.session;

import android.app.Activity;

import com.belbenia.belbenia.App;
import com.belbenia.belbenia.activity.LoginActivity;

import app.login.OneKeyLoginManager;
import app.util2.KvStore;
import app.user.UserManager;

/**
 * Signs the user out on this device.
 */
public class AccountManager {
    public static final AccountManager instance = new AccountManager();

    public static AccountManager getInstance() {
        return instance;
    }

    /** Drops the saved login and user data, opens the login screen and closes the other screens. */
    public void logout(Activity activity) {
        UserManager.getInstance().clearUserData();
        UserManager.isLogin = false;
        KvStore.clearUserData();
        OneKeyLoginManager.getInstance().startLogin(activity);
        App.finishAllExcept(activity, LoginActivity.class);
        activity.finish();
    }
}
