package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse-geocode result (see GeocodeSearch). */
public class RegeocodeResult {
    public RegeocodeAddress address;

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
