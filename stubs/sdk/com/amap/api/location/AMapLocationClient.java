package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AMap's location client (com.amap.api.location, a device location service not
 * served here): the members the app calls. The privacy calls only record the user's answer.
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

    // The client: this host has no location service, so startLocation answers once, on the main
    // thread, with AMap's error 12 (no location permission / no fix) and no city.
    public AMapLocationListener listener;

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    /** No fix has ever been made on this host. */
    public AMapLocation getLastKnownLocation() {
        return null;
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        listener = null;
    }
}
