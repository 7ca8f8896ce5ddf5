/*
 * Wraps one AMap location client made at construction. If the constructor throws, the error is
 * logged and client stays null. After that, every method does nothing, and getLastLocation returns
 * null, so callers need no null check of their own.
 */
package app.login;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.belbenia.belbenia.App;

import app.util2.LogUtils;

/**
 * One AMap location client: set a listener, start, and destroy when done.
 */
public class LocationManager {
    public AMapLocationClient client;

    public LocationManager() {
        try {
            client = new AMapLocationClient(App.getAppContext());
        } catch (Exception e) {
            // AMap refuses a client before the privacy terms are answered
            LogUtils.e("LocationManager", String.valueOf(e));
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (client != null) {
            client.setLocationListener(listener);
        }
    }

    public void startLocation() {
        if (client != null) {
            client.startLocation();
        }
    }

    public AMapLocation getLastLocation() {
        return client != null ? client.getLastKnownLocation() : null;
    }

    /**
     * stopLocation runs before onDestroy. client is not cleared, so later calls still reach the
     * destroyed client.
     */
    public void destroy() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
    }
}
