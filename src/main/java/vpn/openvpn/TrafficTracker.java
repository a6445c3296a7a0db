package vpn.openvpn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import traffic.AlertDialogBuilder;

/**
 * keeps raw samples plus the samples that crossed each minute and hour boundary; raw samples are
 * kept under five minutes, minute samples under five hours.
 */
public final class TrafficTracker implements Parcelable {
    public static final Parcelable.Creator<TrafficTracker> CREATOR = new parcelables.ParcelCreator(13);
    public final LinkedList rawSamples;
    public final LinkedList minuteSamples = new LinkedList();
    public final LinkedList hourSamples = new LinkedList();
    public TrafficSample lastMinute;
    public TrafficSample lastHour;

    public TrafficTracker() {
        LinkedList linkedList = new LinkedList();
        this.rawSamples = linkedList;
    }

    /**
     * read order must match writeToParcel: the three lists, then lastMinute, then lastHour.
     */
    public TrafficTracker(Parcel parcel) {
        LinkedList linkedList = new LinkedList();
        this.rawSamples = linkedList;
        parcel.readList(linkedList, getClass().getClassLoader());
        parcel.readList(this.minuteSamples, getClass().getClassLoader());
        parcel.readList(this.hourSamples, getClass().getClassLoader());
        Parcelable readParcelable = parcel.readParcelable(getClass().getClassLoader());
        this.lastMinute = (TrafficSample) readParcelable;
        Parcelable readParcelable2 = parcel.readParcelable(getClass().getClassLoader());
        this.lastHour = (TrafficSample) readParcelable2;
    }

    /**
     * expects lastMinute and lastHour to be non-null; addSample sets them before the first call.
     */
    public final void rotateWindow(TrafficSample traffic, boolean isMinute) {
        HashSet rem = new HashSet();
        LinkedList bucketList = this.minuteSamples;
        TrafficSample windowSample;
        AbstractCollection secondList;
        long current;
        // raw samples roll into per-minute buckets, those into hourly ones
        if (isMinute) {
            windowSample = this.lastMinute;
            secondList = this.rawSamples;
            current = 60 * 1000;
        } else {
            windowSample = this.lastHour;
            secondList = bucketList;
            bucketList = this.hourSamples;
            current = 60 * 60 * 1000;
        }

        // compares period numbers: 125000 ms gives 125000/60000 = 2, which exceeds 1 for 119000
        // ms, so a new minute has begun.
        long b = traffic.timestamp / current;
        if (b <= windowSample.timestamp / current) {
            return;
        }

        bucketList.add(traffic);
        if (isMinute) {
            this.lastMinute = traffic;
            // the hour boundary is checked only when a minute boundary was crossed.
            rotateWindow(traffic, false);
        } else {
            this.lastHour = traffic;
        }

        // drop entries older than five periods
        for (TrafficSample t : (AbstractCollection<TrafficSample>) secondList) {
            // age counts whole periods: a sample 299999 ms older is 4 minutes and kept, 300000 ms
            // is 5 and removed.
            long age = (traffic.timestamp - t.timestamp) / current;
            if (age >= 5) {
                rem.add(t);
            }
        }
        // removal waits until iteration ends so the list is not changed while being walked.
        secondList.removeAll(rem);
    }

    public final AlertDialogBuilder addSample(long downloaded, long uploaded) {
        TrafficSample data = new TrafficSample(downloaded, uploaded, System.currentTimeMillis());
        AlertDialogBuilder ret;
        synchronized (this) {
            // built before the new sample is appended: pairs the previous last sample, or a zero
            // sample stamped now, with the new one.
            ret = pairFor(data);
            this.rawSamples.add(data);
            // markers at timestamp 0 make the first sample cross both a minute and an hour
            // boundary.
            if (this.lastMinute == null) {
                this.lastMinute = new TrafficSample(0, 0, 0);
                this.lastHour = new TrafficSample(0, 0, 0);
            }
            rotateWindow(data, true);
        }
        return ret;
    }

    public final AlertDialogBuilder pairFor(TrafficSample data) {
        TrafficSample old;
        TrafficSample newest;
        if (this.rawSamples.size() == 0) {
            newest = new TrafficSample(0, 0, System.currentTimeMillis());
        } else {
            newest = (TrafficSample) this.rawSamples.getLast();
        }
        if (data != null) {
            old = data;
        } else {
            if (this.rawSamples.size() < 2) {
                old = newest;
            } else {
                // the sample before the newest one
                Iterator descending = this.rawSamples.descendingIterator();
                descending.next();
                old = (TrafficSample) descending.next();
            }
        }
        return new AlertDialogBuilder(newest, old);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        out.writeList(this.rawSamples);
        out.writeList(this.minuteSamples);
        out.writeList(this.hourSamples);
        out.writeParcelable(this.lastMinute, 0);
        out.writeParcelable(this.lastHour, 0);
    }
}
