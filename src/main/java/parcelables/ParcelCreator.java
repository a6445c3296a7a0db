/*
 * Every kind builds TrafficTracker: createFromParcel ignores kind and reads the tracker from the
 * parcel, and newArray returns a TrafficTracker array of the requested size.
 */
package parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import vpn.openvpn.TrafficTracker;

/**
 * Parcelable creator chosen by kind; 13, the only kind in use, creates TrafficTracker.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TrafficTracker(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TrafficTracker[size];
    }
}
