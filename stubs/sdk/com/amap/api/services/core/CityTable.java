package com.amap.api.services.core;

/**
 * Not an AMap class: the table of the seed cities that the AMap stand-ins look up for real (the
 * location client's city, the geocoder's nearest city, the input tips' name match), in place of
 * AMap's web services.
 */
public final class CityTable {
    /** name, latitude, longitude, address of the city centre */
    public static final Object[][] CITIES = {
            {"北京市", 39.9042, 116.4074, "北京市东城区天安门广场"},
            {"上海市", 31.2304, 121.4737, "上海市黄浦区人民广场"},
            {"广州市", 23.1291, 113.2644, "广州市越秀区人民公园"},
            {"深圳市", 22.5431, 114.0579, "深圳市福田区市民中心"},
    };

    private CityTable() {
    }

    /** The row of the city nearest to the point. */
    public static Object[] nearest(double latitude, double longitude) {
        Object[] best = CITIES[0];
        double bestD = Double.MAX_VALUE;
        for (Object[] c : CITIES) {
            double dLat = (Double) c[1] - latitude;
            double dLng = ((Double) c[2] - longitude) * Math.cos(Math.toRadians(latitude));
            double d = dLat * dLat + dLng * dLng;
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }
}
