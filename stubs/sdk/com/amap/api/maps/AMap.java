package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for AMap's map controller (com.amap.api.maps, a map renderer not served here): it
 * keeps the camera position; moving the camera reports the new position as finished at once.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public int mapType = MAP_TYPE_NORMAL;
    public final UiSettings uiSettings = new UiSettings();
    public OnCameraChangeListener cameraChangeListener;
    public CameraPosition cameraPosition;

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }
}
