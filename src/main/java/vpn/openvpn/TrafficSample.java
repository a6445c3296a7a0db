/*
 * An immutable snapshot of two byte totals and a time that can cross process boundaries as a
 * Parcel. writeToParcel and CREATOR must use the same order: downloaded, uploaded, timestamp.
 * Changing one side alone would swap the values read back.
 */
package vpn.openvpn;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Byte counts at one moment: downloaded and uploaded totals, and the time in milliseconds.
 */
public final class TrafficSample implements Parcelable {
    public static final Parcelable.Creator<TrafficSample> CREATOR = new Parcelable.Creator<TrafficSample>() {
        @Override
        public TrafficSample createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill downloaded, uploaded
            // and timestamp in the order they were written.
            return new TrafficSample(in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public TrafficSample[] newArray(int size) {
            return new TrafficSample[size];
        }
    };

    public final long downloaded;
    public final long uploaded;
    public final long timestamp;

    public TrafficSample(long downloaded, long uploaded, long timestamp) {
        this.downloaded = downloaded;
        this.uploaded = uploaded;
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.downloaded);
        out.writeLong(this.uploaded);
        out.writeLong(this.timestamp);
    }
}
