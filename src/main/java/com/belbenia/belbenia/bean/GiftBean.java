/*
 * Carries one int, num, which can be written to and read from a Parcel.
 */
package com.belbenia.belbenia.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftBean implements Parcelable {
    private int num;

    public int getNum() {
        return num;
    }

    public GiftBean() {
    }

    /**
     * Reads back the single int written by writeToParcel; if fields are added, both methods must
     * keep the same order.
     */
    protected GiftBean(Parcel in) {
        this.num = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.num);
    }

    public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
        @Override
        public GiftBean createFromParcel(Parcel in) {
            return new GiftBean(in);
        }

        @Override
        public GiftBean[] newArray(int size) {
            return new GiftBean[size];
        }
    };
}
