/*
 * Carries one user's profile as a mutable bean that can cross Android component boundaries as a
 * Parcelable. Plain getters and setters read and replace each field, and the no-argument
 * constructor leaves every field at its Java default. writeToParcel and the Parcel constructor
 * serialize all fields as one flat sequence. They must list the fields in the same order with
 * matching Parcel types, because a Parcel holds no field names and values are consumed only by
 * position. The nested MeetCityListBean follows the same pattern and is written and read inside
 * the parent's stream through its own CREATOR.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserInfo implements Parcelable {
    /**
     * The only long field; it is written with writeLong and read with readLong, so changing its
     * type means changing both calls, or every later value is read from the wrong offset.
     */
    private long uid;
    private String account;
    private int accountStatus;
    private int age;
    private String avatar;
    private String blurAvatar;
    /**
     * The string lists character and tag go through writeStringList and createStringArrayList, so
     * a null list comes back as null and an empty list comes back as an empty ArrayList.
     */
    private List<String> character;
    private int dynamicNum;
    private int favorNum;
    private int gender;
    private int goddessStatus;
    /**
     * Height and weight are strings, not numbers, and travel through writeString and readString
     * like the other text fields, so a null value also comes back as null.
     */
    private String height;
    private int isComplete;
    private int isNew;
    private int isSetPasswd;
    private int isVerifyCode;
    private int isVip;
    private int locationStatus;
    private String loginCityName;
    private String loginLabel;
    /**
     * Every element must be a MeetCityListBean, because writeTypedList calls each element's
     * writeToParcel and the reader rebuilds elements with MeetCityListBean.CREATOR.
     */
    private List<MeetCityListBean> meetCityList;
    private String meetScene;
    private String nickname;
    private int privacyStatus;
    private String profession;
    private int qqStatus;
    private String shape;
    private String showId;
    private String signature;
    private List<String> tag;
    private int verifyStatus;
    private int videoVerifyStatus;
    private int virtualCurrency;
    private String voice;
    private int voiceDuration;
    private String weight;
    private String weixin;
    private int weixinStatus;
    private int photoLookCash;
    /**
     * The only float field; it is written with writeFloat and read with readFloat, so the float
     * value is kept across a parcel round trip.
     */
    private float wallet;
    private int photoNum;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBlurAvatar() {
        return blurAvatar;
    }

    public void setBlurAvatar(String blurAvatar) {
        this.blurAvatar = blurAvatar;
    }

    public List<String> getCharacter() {
        return character;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCharacter and are included in the next writeToParcel.
     */
    public void setCharacter(List<String> character) {
        this.character = character;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public void setGoddessStatus(int goddessStatus) {
        this.goddessStatus = goddessStatus;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsSetPasswd() {
        return isSetPasswd;
    }

    public void setIsSetPasswd(int isSetPasswd) {
        this.isSetPasswd = isSetPasswd;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public String getLoginCityName() {
        return loginCityName;
    }

    public void setLoginCityName(String loginCityName) {
        this.loginCityName = loginCityName;
    }

    public String getLoginLabel() {
        return loginLabel;
    }

    public void setLoginLabel(String loginLabel) {
        this.loginLabel = loginLabel;
    }

    public List<MeetCityListBean> getMeetCityList() {
        return meetCityList;
    }

    /**
     * Stores the given list reference as is; cities added to it afterwards are written by
     * writeTypedList the next time the bean is parceled.
     */
    public void setMeetCityList(List<MeetCityListBean> meetCityList) {
        this.meetCityList = meetCityList;
    }

    public String getMeetScene() {
        return meetScene;
    }

    public void setMeetScene(String meetScene) {
        this.meetScene = meetScene;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getQqStatus() {
        return qqStatus;
    }

    public void setQqStatus(int qqStatus) {
        this.qqStatus = qqStatus;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }

    public void setVideoVerifyStatus(int videoVerifyStatus) {
        this.videoVerifyStatus = videoVerifyStatus;
    }

    public int getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(int virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public int getWeixinStatus() {
        return weixinStatus;
    }

    public void setWeixinStatus(int weixinStatus) {
        this.weixinStatus = weixinStatus;
    }

    public int getPhotoLookCash() {
        return photoLookCash;
    }

    public void setPhotoLookCash(int photoLookCash) {
        this.photoLookCash = photoLookCash;
    }

    public float getWallet() {
        return wallet;
    }

    public void setWallet(float wallet) {
        this.wallet = wallet;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    /**
     * Leaves numbers at 0, wallet at 0.0f, and strings and lists at null; writeToParcel accepts
     * all of those nulls.
     */
    public UserInfo() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them, and is
     * reached through CREATOR. A missing read or a read of the wrong type shifts every later
     * field, which gives wrong values or an exception rather than a clear error.
     */
    protected UserInfo(Parcel in) {
        this.uid = in.readLong();
        this.account = in.readString();
        this.accountStatus = in.readInt();
        this.age = in.readInt();
        this.avatar = in.readString();
        this.blurAvatar = in.readString();
        // Returns null when a null list was written, so character can still be null after
        // unparceling.
        this.character = in.createStringArrayList();
        this.dynamicNum = in.readInt();
        this.favorNum = in.readInt();
        this.gender = in.readInt();
        this.goddessStatus = in.readInt();
        this.height = in.readString();
        this.isComplete = in.readInt();
        this.isNew = in.readInt();
        this.isSetPasswd = in.readInt();
        this.isVerifyCode = in.readInt();
        this.isVip = in.readInt();
        this.locationStatus = in.readInt();
        this.loginCityName = in.readString();
        this.loginLabel = in.readString();
        // Builds each element with the nested CREATOR and returns a new ArrayList, or null if
        // meetCityList was null when it was written.
        this.meetCityList = in.createTypedArrayList(MeetCityListBean.CREATOR);
        this.meetScene = in.readString();
        this.nickname = in.readString();
        this.privacyStatus = in.readInt();
        this.profession = in.readString();
        this.qqStatus = in.readInt();
        this.shape = in.readString();
        this.showId = in.readString();
        this.signature = in.readString();
        this.tag = in.createStringArrayList();
        this.verifyStatus = in.readInt();
        this.videoVerifyStatus = in.readInt();
        this.virtualCurrency = in.readInt();
        this.voice = in.readString();
        this.voiceDuration = in.readInt();
        this.weight = in.readString();
        this.weixin = in.readString();
        this.weixinStatus = in.readInt();
        this.photoLookCash = in.readInt();
        // wallet sits between photoLookCash and photoNum in both this constructor and
        // writeToParcel; moving it in only one of them misreads the last two values.
        this.wallet = in.readFloat();
        this.photoNum = in.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special content
     * flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in declaration order, which is also the read order of the Parcel
     * constructor; flags is not used, and any new field must be added at the same position in both
     * methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.account);
        dest.writeInt(this.accountStatus);
        dest.writeInt(this.age);
        dest.writeString(this.avatar);
        dest.writeString(this.blurAvatar);
        // writeStringList marks a null list so that createStringArrayList on the reading side
        // yields null instead of failing.
        dest.writeStringList(this.character);
        dest.writeInt(this.dynamicNum);
        dest.writeInt(this.favorNum);
        dest.writeInt(this.gender);
        dest.writeInt(this.goddessStatus);
        dest.writeString(this.height);
        dest.writeInt(this.isComplete);
        dest.writeInt(this.isNew);
        dest.writeInt(this.isSetPasswd);
        dest.writeInt(this.isVerifyCode);
        dest.writeInt(this.isVip);
        dest.writeInt(this.locationStatus);
        dest.writeString(this.loginCityName);
        dest.writeString(this.loginLabel);
        // Hands each city to MeetCityListBean.writeToParcel, so its two strings are written inline
        // in this same parcel.
        dest.writeTypedList(this.meetCityList);
        dest.writeString(this.meetScene);
        dest.writeString(this.nickname);
        dest.writeInt(this.privacyStatus);
        dest.writeString(this.profession);
        dest.writeInt(this.qqStatus);
        dest.writeString(this.shape);
        dest.writeString(this.showId);
        dest.writeString(this.signature);
        dest.writeStringList(this.tag);
        dest.writeInt(this.verifyStatus);
        dest.writeInt(this.videoVerifyStatus);
        dest.writeInt(this.virtualCurrency);
        dest.writeString(this.voice);
        dest.writeInt(this.voiceDuration);
        dest.writeString(this.weight);
        dest.writeString(this.weixin);
        dest.writeInt(this.weixinStatus);
        dest.writeInt(this.photoLookCash);
        dest.writeFloat(this.wallet);
        dest.writeInt(this.photoNum);
    }

    /**
     * The Android framework finds this factory by its public static field named CREATOR when it
     * unparcels a UserInfo, for example from Intent extras.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new UserInfo[size];
        }
    };

    /**
     * City entry stored in meetCityList; it parcels only its two strings, with the id first and
     * the name second.
     */
    public static class MeetCityListBean implements Parcelable {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public MeetCityListBean() {
        }

        /**
         * Reads cityId and then cityName, the same order that writeToParcel below writes them.
         */
        protected MeetCityListBean(Parcel in) {
            this.cityId = in.readString();
            this.cityName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cityId);
            dest.writeString(this.cityName);
        }

        /**
         * UserInfo's Parcel constructor uses this CREATOR through createTypedArrayList, so
         * renaming or removing it also breaks reading the parent.
         */
        public static final Creator<MeetCityListBean> CREATOR = new Creator<MeetCityListBean>() {
            @Override
            public MeetCityListBean createFromParcel(Parcel in) {
                return new MeetCityListBean(in);
            }

            @Override
            public MeetCityListBean[] newArray(int size) {
                return new MeetCityListBean[size];
            }
        };
    }
}
