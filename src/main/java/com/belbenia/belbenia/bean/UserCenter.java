/*
 * Aggregates a user's profile page: the user, their photos, a subscription notice, a VIP banner,
 * comment tabs and several unread and count values. The whole graph is Parcelable so it can pass
 * between Android components. writeToParcel and the protected constructor walk the fields in one
 * fixed order and hand nested objects to their own CREATORs, such as PhotoInfo.CREATOR for the
 * photo list. Every field has only a getter, so values arrive through reflection or the parcel
 * constructor.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserCenter implements Parcelable {
    /**
     * userInfo is written with writeParcelable, so UserInfo must implement Parcelable. It is read
     * back with UserInfo's class loader so that its class can be found.
     */
    private UserInfo userInfo;
    private List<PhotoInfo> photoList;
    private SubscribeInfoBean subscribeInfo;
    private VipBannerDescBean vipBannerDesc;
    /**
     * commentTab is an ArrayList, the type createTypedArrayList returns, while photoList is
     * declared as List and takes the same kind of result.
     */
    private ArrayList<CommentTabBean> commentTab;
    private int fansUnread;
    private int visitorUnread;
    private int firePhotoLookNum;
    private int historyLookNum;
    private int likeNum;
    /**
     * The six ints from fansUnread to updateLock are stored raw and never range-checked here.
     */
    private int updateLock;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public SubscribeInfoBean getSubscribeInfo() {
        return subscribeInfo;
    }

    public VipBannerDescBean getVipBannerDesc() {
        return vipBannerDesc;
    }

    public ArrayList<CommentTabBean> getCommentTab() {
        return commentTab;
    }

    public int getFansUnread() {
        return fansUnread;
    }

    public int getVisitorUnread() {
        return visitorUnread;
    }

    public int getFirePhotoLookNum() {
        return firePhotoLookNum;
    }

    public int getHistoryLookNum() {
        return historyLookNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getUpdateLock() {
        return updateLock;
    }

    /**
     * Leaves lists and nested beans null and every count at 0.
     */
    public UserCenter() {
    }

    /**
     * Reads in writeToParcel's order: user, photos, subscription, banner, tabs, then six ints. A
     * null list written by writeTypedList comes back null from createTypedArrayList, and a null
     * parcelable comes back null, so missing parts survive the round trip as null rather than
     * empty.
     */
    protected UserCenter(Parcel in) {
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.photoList = in.createTypedArrayList(PhotoInfo.CREATOR);
        this.subscribeInfo = in.readParcelable(SubscribeInfoBean.class.getClassLoader());
        this.vipBannerDesc = in.readParcelable(VipBannerDescBean.class.getClassLoader());
        this.commentTab = in.createTypedArrayList(CommentTabBean.CREATOR);
        this.fansUnread = in.readInt();
        this.visitorUnread = in.readInt();
        this.firePhotoLookNum = in.readInt();
        this.historyLookNum = in.readInt();
        this.likeNum = in.readInt();
        this.updateLock = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records each object's class name, which readParcelable uses to find
        // its CREATOR. writeTypedList records only the count and each element's fields, so the
        // reader must name the CREATOR itself.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeTypedList(this.photoList);
        dest.writeParcelable(this.subscribeInfo, flags);
        dest.writeParcelable(this.vipBannerDesc, flags);
        dest.writeTypedList(this.commentTab);
        dest.writeInt(this.fansUnread);
        dest.writeInt(this.visitorUnread);
        dest.writeInt(this.firePhotoLookNum);
        dest.writeInt(this.historyLookNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.updateLock);
    }

    public static final Creator<UserCenter> CREATOR = new Creator<UserCenter>() {
        @Override
        public UserCenter createFromParcel(Parcel in) {
            return new UserCenter(in);
        }

        @Override
        public UserCenter[] newArray(int size) {
            return new UserCenter[size];
        }
    };

    /**
     * Parcels an int status and then a content string, in the same order both ways.
     */
    public static class SubscribeInfoBean implements Parcelable {
        private int status;
        private String content;

        public int getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public SubscribeInfoBean() {
        }

        protected SubscribeInfoBean(Parcel in) {
            this.status = in.readInt();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.content);
        }

        public static final Creator<SubscribeInfoBean> CREATOR = new Creator<SubscribeInfoBean>() {
            @Override
            public SubscribeInfoBean createFromParcel(Parcel in) {
                return new SubscribeInfoBean(in);
            }

            @Override
            public SubscribeInfoBean[] newArray(int size) {
                return new SubscribeInfoBean[size];
            }
        };
    }

    /**
     * Parcels content before icon. Since both are strings, swapping either pair of calls would
     * silently swap the two values.
     */
    public static class VipBannerDescBean implements Parcelable {
        private String content;
        private String icon;

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }

        public VipBannerDescBean() {
        }

        protected VipBannerDescBean(Parcel in) {
            this.content = in.readString();
            this.icon = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.icon);
        }

        public static final Creator<VipBannerDescBean> CREATOR = new Creator<VipBannerDescBean>() {
            @Override
            public VipBannerDescBean createFromParcel(Parcel in) {
                return new VipBannerDescBean(in);
            }

            @Override
            public VipBannerDescBean[] newArray(int size) {
                return new VipBannerDescBean[size];
            }
        };
    }

    /**
     * Has no fields, so it writes and reads nothing. A list of three tabs round-trips as three
     * empty instances, with the count kept by writeTypedList.
     */
    public static class CommentTabBean implements Parcelable {

        public CommentTabBean() {
        }

        protected CommentTabBean(Parcel in) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<CommentTabBean> CREATOR = new Creator<CommentTabBean>() {
            @Override
            public CommentTabBean createFromParcel(Parcel in) {
                return new CommentTabBean(in);
            }

            @Override
            public CommentTabBean[] newArray(int size) {
                return new CommentTabBean[size];
            }
        };
    }

    /**
     * A plain title and content pair with getters only; unlike the other nested types, it is not
     * Parcelable.
     */
    public static class Contacts {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
