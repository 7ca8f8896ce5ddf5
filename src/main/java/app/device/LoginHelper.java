package app.device;

import android.app.Activity;
import android.os.Build;

import com.belbenia.belbenia.App;

/**
 * Device check before login: the app refuses to run on an emulator.
 */
public class LoginHelper {

    public interface Callback {
        void onResult(boolean isEmulator, String message);
    }

    public static final LoginHelper instance = new LoginHelper();

    public static LoginHelper getInstance() {
        return instance;
    }

    /** Tells the callback whether this device is an emulator, and by which build value. */
    public void login(Activity activity, Callback callback) {
        String reason = emulatorReason();
        callback.onResult(reason != null, reason == null ? "" : reason);
    }

    /** The build value that marks an emulator, or null on a real device. */
    public static String emulatorReason() {
        if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")) {
            return "fingerprint " + Build.FINGERPRINT;
        }
        if (Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")) {
            return "model " + Build.MODEL;
        }
        if (Build.MANUFACTURER.contains("Genymotion")) {
            return "manufacturer " + Build.MANUFACTURER;
        }
        if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")) {
            return "hardware " + Build.HARDWARE;
        }
        if (Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")) {
            return "product " + Build.PRODUCT;
        }
        return null;
    }

    /** After a login the app's services start for the signed-in user. */
    public static void handleLoginSuccess(Activity activity) {
        App.getInstance().initServices();
        App.getInstance().initPush();
    }
}
