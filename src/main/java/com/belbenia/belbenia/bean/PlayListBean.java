/*
 * Holds one page of a task feed: a next value, a list of entries and today's counters. Each entry
 * bundles a task, a user's avatar and nickname, and users typed as
 * PlayRecommendUserBean.UsersBean, so both beans share that user shape. Only TaskInfoBean is
 * Parcelable, so a single task can be parcelled on its own while the page and its entries cannot.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayListBean {
    /**
     * next is kept as a raw int, and nothing here decides whether another page exists.
     */
    public int next;
    public List<ListBean> list;
    public TodayDataBean todayData;

    public static class ListBean {
        public TaskInfoBean taskInfo;
        public UserInfoBean userInfo;
        public List<PlayRecommendUserBean.UsersBean> users;

        /**
         * Its public fields can be written directly. getCoin is its only accessor and returns the
         * same int as the coin field.
         */
        public static class TaskInfoBean implements Parcelable {
            public int id;
            public int parentId;
            public int type;
            public int clickType;
            public int coin;
            public String content;
            public String works;
            public int duration;
            /**
             * expireTime is the only long and is paired with readLong and writeLong, so changing
             * its type means changing both calls.
             */
            public long expireTime;
            public int completedNum;
            public int playerNum;
            public int isGrant;
            public int isThanks;
            public int lookStatus;
            public String lookTag;
            public int publishStatus;
            public String backgroundImg;
            public String iconImg;

            public int getCoin() {
                return coin;
            }

            public TaskInfoBean() {
            }

            /**
             * Reads the eighteen fields in the order writeToParcel writes them, from id through
             * iconImg. The sequence mixes ints, strings and one long, so moving one call shifts
             * every later read; reading content before coin, for example, would take coin's bytes
             * as the start of a string.
             */
            protected TaskInfoBean(Parcel in) {
                this.id = in.readInt();
                this.parentId = in.readInt();
                this.type = in.readInt();
                this.clickType = in.readInt();
                this.coin = in.readInt();
                this.content = in.readString();
                this.works = in.readString();
                this.duration = in.readInt();
                this.expireTime = in.readLong();
                this.completedNum = in.readInt();
                this.playerNum = in.readInt();
                this.isGrant = in.readInt();
                this.isThanks = in.readInt();
                this.lookStatus = in.readInt();
                this.lookTag = in.readString();
                this.publishStatus = in.readInt();
                this.backgroundImg = in.readString();
                this.iconImg = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.parentId);
                dest.writeInt(this.type);
                dest.writeInt(this.clickType);
                dest.writeInt(this.coin);
                dest.writeString(this.content);
                dest.writeString(this.works);
                dest.writeInt(this.duration);
                dest.writeLong(this.expireTime);
                dest.writeInt(this.completedNum);
                dest.writeInt(this.playerNum);
                dest.writeInt(this.isGrant);
                dest.writeInt(this.isThanks);
                dest.writeInt(this.lookStatus);
                dest.writeString(this.lookTag);
                dest.writeInt(this.publishStatus);
                dest.writeString(this.backgroundImg);
                dest.writeString(this.iconImg);
            }

            /**
             * Lets Android rebuild a TaskInfoBean from a parcel; newArray returns an array of
             * nulls.
             */
            public static final Creator<TaskInfoBean> CREATOR = new Creator<TaskInfoBean>() {
                @Override
                public TaskInfoBean createFromParcel(Parcel in) {
                    return new TaskInfoBean(in);
                }

                @Override
                public TaskInfoBean[] newArray(int size) {
                    return new TaskInfoBean[size];
                }
            };
        }

        public static class UserInfoBean {
            public String avatar;
            public String nickname;
        }
    }

    /**
     * Three public int counters with no computation; each stays 0 until set.
     */
    public static class TodayDataBean {
        public int todayReceive;
        public int todayComplete;
        public int todayAward;
    }
}
