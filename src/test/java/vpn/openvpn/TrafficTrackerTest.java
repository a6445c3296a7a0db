/*
 * Checks that addSample pairs each new sample with the previous one, that samples reach the minute
 * and hour lists once a minute or hour has passed, that old ones leave the raw and minute lists,
 * and that parcelling keeps the tracker byte for byte.
 */
package vpn.openvpn;

import static org.junit.Assert.*;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import traffic.AlertDialogBuilder;

@RunWith(RobolectricTestRunner.class)
public class TrafficTrackerTest {
    @Test
    public void addSamplePairsSamplesAndSurvivesParcelRoundTrip() {
        TrafficTracker tracker = new TrafficTracker();
        AlertDialogBuilder first = tracker.addSample(100, 50);
        // With no earlier sample, the pair starts from a zero sample.
        assertEquals(0, first.first.downloaded);
        assertEquals(100, first.second.downloaded);
        AlertDialogBuilder second = tracker.addSample(300, 80);
        assertSame(first.second, second.first);
        assertEquals(List.of(first.second, second.second), tracker.rawSamples);
        // The first sample goes straight into both the minute and hour lists.
        assertSame(first.second, tracker.minuteSamples.getFirst());
        assertSame(first.second, tracker.hourSamples.getFirst());

        Parcel out = Parcel.obtain();
        tracker.writeToParcel(out, 0);
        out.setDataPosition(0);
        TrafficTracker copy = TrafficTracker.CREATOR.createFromParcel(out);
        Parcel again = Parcel.obtain();
        copy.writeToParcel(again, 0);
        assertEquals(2, copy.rawSamples.size());
        // Writing the read-back copy must give the same bytes as the original.
        assertArrayEquals(out.marshall(), again.marshall());
    }

    @Test
    public void rawSamplesKeptFiveMinutesAndMinuteSamplesFiveHours() {
        long now = System.currentTimeMillis(), m = 60_000, h = 60 * m;
        TrafficTracker tracker = new TrafficTracker();
        // One second inside the five-minute limit, so raw survives as long as the test runs in
        // under a second.
        TrafficSample oldRaw = new TrafficSample(1, 1, now - 5 * m), raw = new TrafficSample(2, 2, now - 5 * m + 1000);
        TrafficSample oldMinute = new TrafficSample(3, 3, now - 5 * h), minute = new TrafficSample(4, 4, now - 5 * h + 1000);
        tracker.rawSamples.addAll(Arrays.asList(oldRaw, raw));
        tracker.minuteSamples.addAll(Arrays.asList(oldMinute, minute));
        // A minute and an hour ago, so the new sample is due for both lists.
        tracker.lastMinute = new TrafficSample(0, 0, now - m);
        tracker.lastHour = new TrafficSample(0, 0, now - h);
        TrafficSample added = tracker.addSample(5, 5).second;
        assertEquals(List.of(raw, added), tracker.rawSamples);
        assertEquals(List.of(minute, added), tracker.minuteSamples);
        assertEquals(List.of(added), tracker.hourSamples);
        assertSame(added, tracker.lastHour);

        TrafficTracker fresh = new TrafficTracker();
        fresh.lastMinute = fresh.lastHour = new TrafficSample(0, 0, 10 * h);
        // One millisecond short of a minute after the last minute sample, so nothing is added; at
        // exactly a minute it is.
        fresh.rotateWindow(new TrafficSample(1, 1, 10 * h + m - 1), true);
        assertTrue(fresh.minuteSamples.isEmpty());
        fresh.rotateWindow(new TrafficSample(1, 1, 10 * h + m), true);
        assertEquals(1, fresh.minuteSamples.size());
        assertTrue(fresh.hourSamples.isEmpty());
    }
}
