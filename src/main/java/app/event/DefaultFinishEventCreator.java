/*
 * Supplies the Parcelable.Creator Android uses to rebuild DefaultFinishEvent objects:
 * createFromParcel delegates to readFromParcel, which hands the parcel to
 * DefaultFinishEvent.O〇80Oo0O, and newArray delegates to createArray.
 */
package app.event;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

public final class DefaultFinishEventCreator implements Parcelable.Creator<DefaultFinishEvent> {

    public DefaultFinishEvent readFromParcel(Parcel parcel) {
        return DefaultFinishEvent.O〇80Oo0O(parcel);
    }

    @Override
    public DefaultFinishEvent createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public DefaultFinishEvent[] newArray(int size) {
        return createArray(size);
    }

    public DefaultFinishEvent[] createArray(int size) {
        return new DefaultFinishEvent[size];
    }
}
