/*
 * Holds one user in a like list: an int uid, avatar, nickname and an int gender, each settable,
 * and can be written to and read from a Parcel.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LikeListBean implements Parcelable {
    /**
     * uid is an int here, so its values are limited to the int range.
     */
    private int uid;
    private String avatar;
    private String nickname;
    private int gender;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The empty constructor leaves the strings null and the ints zero until the setters run.
     */
    public LikeListBean() {
    }

    /**
     * Reads uid, avatar, nickname and gender in the order writeToParcel writes them, so the two
     * methods must change together.
     */
    protected LikeListBean(Parcel in) {
        this.uid = in.readInt();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.gender = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeInt(this.gender);
    }

    /**
     * Rebuilds single objects and arrays from a Parcel for Android.
     */
    public static final Creator<LikeListBean> CREATOR = new Creator<LikeListBean>() {
        @Override
        public LikeListBean createFromParcel(Parcel in) {
            return new LikeListBean(in);
        }

        @Override
        public LikeListBean[] newArray(int size) {
            return new LikeListBean[size];
        }
    };
}
