package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.CityTable;

/**
 * Stand-in for AMap's location client (com.amap.api.location, a device location service not
 * served here): the members the app calls. The privacy calls only record the user's answer.
 * Like an emulator's mock location, it answers the fix of the setting -Damap.mock.location=LAT,LNG
 * (北京市's centre by default), with the nearest city of CityTable.
 */
public class AMapLocationClient {
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    // The client: startLocation answers once, on the main thread, with the mock fix.
    public AMapLocationListener listener;
    public AMapLocation lastLocation;

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String[] setting = System.getProperty("amap.mock.location", "39.9042,116.4074").split(",");
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(setting[0].trim()));
        location.setLongitude(Double.parseDouble(setting[1].trim()));
        Object[] city = CityTable.nearest(location.getLatitude(), location.getLongitude());
        location.city = (String) city[0];
        location.address = (String) city[3];
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        new Handler(Looper.getMainLooper()).post(() -> {
            lastLocation = location;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    /** The last fix this client answered (null before the first). */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
