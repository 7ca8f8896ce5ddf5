/*
 * Pay-funnel events are only written to the debug log through Analytics.log, each under its method
 * name. onPayClick and onPayClicked log under different names, so a search for one misses the
 * other.
 */
package app.analytics;

/**
 * Pay-funnel tracking facade; only logs (see Analytics).
 */
public class PayTracker {
    public static void onEnterMemberCenter(Object... args) { Analytics.log("onEnterMemberCenter", args); }
    public static void onPayClick(Object... args) { Analytics.log("onPayClick", args); }
    public static void onPaySuccess(Object... args) { Analytics.log("onPaySuccess", args); }
    public static void onWalletShown(Object... args) { Analytics.log("onWalletShown", args); }
    public static void onRechargeSuccess(Object... args) { Analytics.log("onRechargeSuccess", args); }
    public static void onPayClicked(Object... args) { Analytics.log("onPayClicked", args); }
}
