package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/** Stand-in for AMap's input tip (see Inputtips). */
public class Tip {
    public String name;
    public String address;
    public LatLonPoint point;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
