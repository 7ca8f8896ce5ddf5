/*
 * Describes one photo or media item and makes it Parcelable so it can cross Android component
 * boundaries. Apart from plain getter and setter pairs, the only logic is the parcel round trip,
 * in which the protected constructor must read values in exactly the order writeToParcel writes
 * them. UserCenter relies on PhotoInfo.CREATOR to rebuild its photoList.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {
    /**
     * photoId is a long written with writeLong, while RequestOrder.setPhotoId takes an int.
     * Passing an id above Integer.MAX_VALUE there needs a narrowing cast, which changes the value.
     */
    private long photoId;
    private String url;
    private String imgNarrowUrl;
    private String imgBlurUrl;
    private String fileType;
    /**
     * The nine int fields from type through reviewStatus are stored raw, and this class never
     * checks their range.
     */
    private int type;
    private int fire;
    private int isLook;
    private int isAdd;
    private int isAvatar;
    private int isHead;
    private int isShow;
    private int mySelf;
    private int reviewStatus;
    private String sort;

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgNarrowUrl() {
        return imgNarrowUrl;
    }

    public void setImgNarrowUrl(String imgNarrowUrl) {
        this.imgNarrowUrl = imgNarrowUrl;
    }

    public String getImgBlurUrl() {
        return imgBlurUrl;
    }

    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFire() {
        return fire;
    }

    public void setFire(int fire) {
        this.fire = fire;
    }

    public int getIsLook() {
        return isLook;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getIsAvatar() {
        return isAvatar;
    }

    public void setIsAvatar(int isAvatar) {
        this.isAvatar = isAvatar;
    }

    public int getIsHead() {
        return isHead;
    }

    public void setIsHead(int isHead) {
        this.isHead = isHead;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getMySelf() {
        return mySelf;
    }

    public void setMySelf(int mySelf) {
        this.mySelf = mySelf;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Leaves every field at its default, 0 or null, for code that fills the bean through the
     * setters.
     */
    public PhotoInfo() {
    }

    /**
     * Reads fields in write order: one long, four strings, nine ints, then sort as a string. A new
     * field needs its read here and its write in writeToParcel at the same position; otherwise
     * every later value is read from the wrong place.
     */
    protected PhotoInfo(Parcel in) {
        this.photoId = in.readLong();
        this.url = in.readString();
        this.imgNarrowUrl = in.readString();
        this.imgBlurUrl = in.readString();
        this.fileType = in.readString();
        this.type = in.readInt();
        this.fire = in.readInt();
        this.isLook = in.readInt();
        this.isAdd = in.readInt();
        this.isAvatar = in.readInt();
        this.isHead = in.readInt();
        this.isShow = in.readInt();
        this.mySelf = in.readInt();
        this.reviewStatus = in.readInt();
        this.sort = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.photoId);
        dest.writeString(this.url);
        dest.writeString(this.imgNarrowUrl);
        dest.writeString(this.imgBlurUrl);
        dest.writeString(this.fileType);
        dest.writeInt(this.type);
        dest.writeInt(this.fire);
        dest.writeInt(this.isLook);
        dest.writeInt(this.isAdd);
        dest.writeInt(this.isAvatar);
        dest.writeInt(this.isHead);
        dest.writeInt(this.isShow);
        dest.writeInt(this.mySelf);
        dest.writeInt(this.reviewStatus);
        dest.writeString(this.sort);
    }

    /**
     * Android looks up this static field to unparcel the class. newArray only allocates, so every
     * slot starts null.
     */
    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
