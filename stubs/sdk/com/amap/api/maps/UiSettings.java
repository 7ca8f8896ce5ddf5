package com.amap.api.maps;

/** Stand-in for AMap's UiSettings (see AMap): the switches the app sets. */
public class UiSettings {
    public boolean zoomControlsEnabled = true;
    public boolean rotateGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
