package app.analytics;

/**
 * Push service facade: binds the user id as the push alias; there is no outside service here, so it only logs (see Analytics).
 */
public class PushManager {
    public static void bindAlias(long uid) { Analytics.log("PushManager.bindAlias", uid); }
}
