package com.amap.api.services.geocoder;

/** Stand-in for AMap's geocode result (see GeocodeSearch): only the type is used. */
public class GeocodeResult {
}
