package app.util2;

import com.belbenia.belbenia.App;

/**
 * Brings the app's services up to date once the user is signing in.
 */
public class AppRefresher {

    public static void refresh(App app) {
        app.initServices();
    }
}
