/*
 * Holds audit text, a confirmation text and an isGoddess int, and only isGoddess can be set.
 * GoddessVideoIntroBean is a separate title-and-content pair that can travel in a Parcel.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthenticateInfo {
    private String auditContent;
    private String goddessConfirmTxt;
    private int isGoddess;

    public String getAuditContent() {
        return auditContent;
    }

    public String getGoddessConfirmTxt() {
        return goddessConfirmTxt;
    }

    public int getIsGoddess() {
        return isGoddess;
    }

    public void setIsGoddess(int isGoddess) {
        this.isGoddess = isGoddess;
    }

    public static class GoddessVideoIntroBean implements Parcelable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * The empty constructor leaves both strings null.
         */
        public GoddessVideoIntroBean() {
        }

        /**
         * Reads title then content, the same order writeToParcel writes them; swapping either side
         * would put each string in the other's field.
         */
        protected GoddessVideoIntroBean(Parcel in) {
            this.title = in.readString();
            this.content = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 says the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.content);
        }

        /**
         * Android rebuilds the object from a Parcel through this static CREATOR field.
         */
        public static final Creator<GoddessVideoIntroBean> CREATOR = new Creator<GoddessVideoIntroBean>() {
            @Override
            public GoddessVideoIntroBean createFromParcel(Parcel in) {
                return new GoddessVideoIntroBean(in);
            }

            @Override
            public GoddessVideoIntroBean[] newArray(int size) {
                return new GoddessVideoIntroBean[size];
            }
        };
    }
}
