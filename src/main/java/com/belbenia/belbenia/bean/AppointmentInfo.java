/*
 * Holds one post's user, plaza content, an int type and an int favoriteStatus, with a getter and a
 * setter for each.
 */
package com.belbenia.belbenia.bean;

/** Plaza post wrapper; also written to and read from JSON by fastjson. */
public class AppointmentInfo {
    private UserInfo userInfo;
    private PlazaInfo plazaInfo;
    private int type;
    private int favoriteStatus;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The setters store the passed object itself, so later changes to that UserInfo or PlazaInfo
     * show through this post.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public void setPlazaInfo(PlazaInfo plazaInfo) {
        this.plazaInfo = plazaInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }
}
