package com.belbenia.belbenia.bean;

/** Event: location changed; isMapData when picked on the map. */
public class LocationBean {
    public boolean isMapData;

    public LocationBean(boolean isMapData) {
        this.isMapData = isMapData;
    }
}
