/*
 * Holds one user's home details, with statuses as ints and city, distance and photo count as
 * strings, and can be passed through a Parcel. Only blackStatus and favoriteStatus have setters,
 * so only those two can change after loading.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeInfo implements Parcelable {
    private int appraiseStatus;
    private int blackStatus;
    private String cityName;
    /**
     * distance and photoNum are strings, kept as text and not parsed here.
     */
    private String distance;
    private int favoriteStatus;
    private int onlineStatus;
    private String photoNum;
    private int showDetailStatus;

    public int getAppraiseStatus() {
        return appraiseStatus;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistance() {
        return distance;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public int getShowDetailStatus() {
        return showDetailStatus;
    }

    public HomeInfo() {
    }

    /**
     * Reads int, int, string, string, int, int, string, int, the exact order writeToParcel writes
     * them. Adding or moving a field on one side only shifts every value read after it; for
     * example, cityName could land in distance.
     */
    protected HomeInfo(Parcel in) {
        this.appraiseStatus = in.readInt();
        this.blackStatus = in.readInt();
        this.cityName = in.readString();
        this.distance = in.readString();
        this.favoriteStatus = in.readInt();
        this.onlineStatus = in.readInt();
        this.photoNum = in.readString();
        this.showDetailStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appraiseStatus);
        dest.writeInt(this.blackStatus);
        dest.writeString(this.cityName);
        dest.writeString(this.distance);
        dest.writeInt(this.favoriteStatus);
        dest.writeInt(this.onlineStatus);
        dest.writeString(this.photoNum);
        dest.writeInt(this.showDetailStatus);
    }

    /**
     * Android uses this CREATOR to rebuild HomeInfo objects and arrays from a Parcel.
     */
    public static final Creator<HomeInfo> CREATOR = new Creator<HomeInfo>() {
        @Override
        public HomeInfo createFromParcel(Parcel in) {
            return new HomeInfo(in);
        }

        @Override
        public HomeInfo[] newArray(int size) {
            return new HomeInfo[size];
        }
    };
}
