package com.belbenia.belbenia.fragment;

import com.amap.api.location.AMapLocationListener;

/**
 * Hooks of the city tab: the host asks it to load its banner, and the location client reports to
 * it (onLocationChanged).
 */
public interface BannerCallback extends AMapLocationListener {
    void loadBanner();
}
