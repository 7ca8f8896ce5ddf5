package com.amap.api.services.geocoder;

/** Stand-in for AMap's reverse-geocoded address (see GeocodeSearch). */
public class RegeocodeAddress {
    public String formatAddress;
    public String city;

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }
}
