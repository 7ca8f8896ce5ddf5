package app.login;

import android.app.Activity;
import android.content.Intent;

import com.belbenia.belbenia.activity.LoginActivity;

/**
 * Sign-in entry. The carrier's one-key login service is not available here, so login always
 * falls back to the app's own login screen.
 */
public class OneKeyLoginManager {
    public static final OneKeyLoginManager instance = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void startLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
