/*
 * Records download and upload samples with timestamps in three tiers: raw samples, one sample per
 * new minute and one per new hour. Minute samples prune raw ones, hour samples prune minute ones,
 * each kept to about five periods. addSample is the entry point and works under the tracker's
 * lock. It returns an AlertDialogBuilder pairing the previous sample with the new one. The parcel
 * form writes the three lists and both markers in the order the Parcel constructor reads them
 * back.
 */
package vpn.openvpn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import traffic.AlertDialogBuilder;

public final class TrafficTracker implements Parcelable {
    public static final Parcelable.Creator<TrafficTracker> CREATOR = new parcelables.ParcelCreator(13);
    public final LinkedList rawSamples;
    public final LinkedList minuteSamples = new LinkedList();
    public final LinkedList hourSamples = new LinkedList();
    public TrafficSample lastMinute;
    /**
     * Both markers are null until the first addSample, then zero-time samples, so the first sample
     * always opens a new minute and hour.
     */
    public TrafficSample lastHour;

    public TrafficTracker() {
        this.rawSamples = new LinkedList();
    }

    public TrafficTracker(Parcel parcel) {
        this.rawSamples = new LinkedList();
        // The read order must match writeToParcel exactly, or fields are filled from the wrong
        // data.
        parcel.readList(this.rawSamples, getClass().getClassLoader());
        parcel.readList(this.minuteSamples, getClass().getClassLoader());
        parcel.readList(this.hourSamples, getClass().getClassLoader());
        this.lastMinute = (TrafficSample) parcel.readParcelable(getClass().getClassLoader());
        this.lastHour = (TrafficSample) parcel.readParcelable(getClass().getClassLoader());
    }

    public final void rotateWindow(TrafficSample traffic, boolean isMinute) {
        HashSet expired = new HashSet();
        LinkedList targetList = this.minuteSamples;
        TrafficSample windowSample;
        AbstractCollection prunedList;
        long periodMillis;
        // raw samples roll into per-minute buckets, those into hourly ones
        if (isMinute) {
            windowSample = this.lastMinute;
            prunedList = this.rawSamples;
            periodMillis = 60 * 1000;
        } else {
            windowSample = this.lastHour;
            prunedList = targetList;
            targetList = this.hourSamples;
            periodMillis = 60 * 60 * 1000;
        }

        // Compares whole period indexes: with a one-minute period, 59999 ms is period 0 and 60000
        // ms is period 1.
        long period = traffic.timestamp / periodMillis;
        if (period <= windowSample.timestamp / periodMillis) {
            // A sample in the same period as the marker is skipped, and nothing is pruned.
            return;
        }

        targetList.add(traffic);
        if (isMinute) {
            this.lastMinute = traffic;
            // Only a new minute can open a new hour, so the hourly check runs from here.
            rotateWindow(traffic, false);
        } else {
            this.lastHour = traffic;
        }

        // drop entries older than five periods
        for (TrafficSample t : (AbstractCollection<TrafficSample>) prunedList) {
            // Integer division truncates: with one-minute periods, a raw sample exactly 5 minutes
            // older than the new one is dropped, and one 4 minutes 59 seconds older is kept.
            long age = (traffic.timestamp - t.timestamp) / periodMillis;
            if (age >= 5) {
                expired.add(t);
            }
        }
        // Removal waits until the loop ends, since removing from a LinkedList during for-each
        // throws ConcurrentModificationException.
        prunedList.removeAll(expired);
    }

    public final AlertDialogBuilder addSample(long downloaded, long uploaded) {
        // The timestamp is taken before the lock, so under contention samples can be appended
        // slightly out of time order.
        TrafficSample sample = new TrafficSample(downloaded, uploaded, System.currentTimeMillis());
        AlertDialogBuilder pair;
        synchronized (this) {
            // built before the new sample is appended: pairs the previous last sample, or a zero
            // sample stamped now, with the new one.
            pair = pairFor(sample);
            this.rawSamples.add(sample);
            if (this.lastMinute == null) {
                this.lastMinute = new TrafficSample(0, 0, 0);
                this.lastHour = new TrafficSample(0, 0, 0);
            }
            rotateWindow(sample, true);
        }
        return pair;
    }

    /**
     * Must run before the new sample is appended. With a sample it pairs the last raw sample, or a
     * zero sample stamped now, with that sample. With null it pairs the newest sample with the one
     * before it, or with itself when fewer than two exist. It takes no lock of its own.
     */
    public final AlertDialogBuilder pairFor(TrafficSample sample) {
        TrafficSample current;
        TrafficSample previous;
        if (this.rawSamples.size() == 0) {
            previous = new TrafficSample(0, 0, System.currentTimeMillis());
        } else {
            previous = (TrafficSample) this.rawSamples.getLast();
        }
        if (sample != null) {
            current = sample;
        } else {
            if (this.rawSamples.size() < 2) {
                current = previous;
            } else {
                // the sample before the newest one
                Iterator descending = this.rawSamples.descendingIterator();
                descending.next();
                current = (TrafficSample) descending.next();
            }
        }
        return new AlertDialogBuilder(previous, current);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeList(this.rawSamples);
        out.writeList(this.minuteSamples);
        out.writeList(this.hourSamples);
        out.writeParcelable(this.lastMinute, 0);
        out.writeParcelable(this.lastHour, 0);
    }
}
