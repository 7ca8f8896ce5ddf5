package app.session;

/**
 * Session flags set from the login check and the user centre.
 */
public class AppState {
    public static boolean isTourist;
    public static boolean hidePop;
    public static boolean isSubscribed;
    public static boolean vipPromptPending;
}
