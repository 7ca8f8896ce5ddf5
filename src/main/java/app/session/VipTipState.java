package app.session;

/**
 * Whether the "open VIP" tip is still to be shown; cleared after a VIP purchase.
 */
public class VipTipState {
    public static boolean showTip = true;
}
