package com.amap.api.services.core;

/** Stand-in for AMap's search error (com.amap.api.services; see geocoder.GeocodeSearch). */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
