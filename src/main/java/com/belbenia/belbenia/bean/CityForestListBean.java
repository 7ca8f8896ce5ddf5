/*
 * Bundles a user, their home info, a photo list and banner fields for one entry, all read-only
 * through getters.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class CityForestListBean {
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private List<PhotoInfo> photoList;
    private String bannerType;
    private String bannerWeb;
    /**
     * id is a boxed Integer, so it is null when unset, and unboxing it then throws.
     */
    private Integer id;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }

    public Integer getId() {
        return id;
    }
}
