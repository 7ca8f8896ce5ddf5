package app.util2;

/**
 * Whether an app update is running (set while the update dialog is up), so a second one is not
 * offered.
 */
public class AppContextHolder {
    public static boolean updateInProgress;

    public static boolean isUpdateInProgress() {
        return updateInProgress;
    }

    public static void setUpdateInProgress(boolean running) {
        updateInProgress = running;
    }
}
