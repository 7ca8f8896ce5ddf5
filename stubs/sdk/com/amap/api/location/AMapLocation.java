package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location result (com.amap.api.location; see AMapLocationClient): the
 * members the app calls.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    public int errorCode;
    public String city = "";
    public String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}
