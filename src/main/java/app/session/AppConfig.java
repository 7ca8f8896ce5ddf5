package app.session;

/**
 * App-wide switches. walletLocked turns off the recharge tab of the member centre.
 */
public class AppConfig {
    public static boolean walletLocked;
    /** Likers of one's own post open only for VIP. */
    public static boolean likeListVipOnly;
}
