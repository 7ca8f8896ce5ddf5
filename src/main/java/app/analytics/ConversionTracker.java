package app.analytics;

/**
 * Conversion (registration) tracking; there is no outside service here, so it only logs (see Analytics).
 */
public class ConversionTracker {
    public static void onRegister(long uid) { Analytics.log("ConversionTracker.onRegister", uid); }
}
