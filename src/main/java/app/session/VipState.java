package app.session;

/**
 * Flag read by the city tab: while set, search shows the "open VIP" tip instead of opening.
 */
public class VipState {
    public static boolean isVipUser;
}
