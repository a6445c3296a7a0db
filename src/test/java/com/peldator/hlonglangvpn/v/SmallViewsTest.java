package com.peldator.hlonglangvpn.v;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SmallViewsTest {
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test // the row spinner steps once a frame however often it is posted, and stops when hidden
    public void inRowLoadingNeverStacks() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        InRowLoading row = new InRowLoading(act);
        act.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        int step = row.step;
        row.handler.post(row.loadingRunnable);
        row.handler.post(row.loadingRunnable);
        idleFor(400);
        assertEquals((step + 6) % InRowLoading.STEPS, row.step);
        row.setVisibility(View.GONE);
        idleFor(100);
        step = row.step;
        idleFor(400);
        assertEquals(step, row.step);
    }

    @Test // the power ring fills while running, turns while spinning, and turns back to the top when stopped
    public void mainProgressFillsAndSpins() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        MainProgressView ring = new MainProgressView(act);
        act.setContentView(ring);
        ring.running = true;
        idleFor(400);
        assertTrue(ring.angle > 0);
        ring.running = false;
        ring.spinning = true;
        int angle = ring.angle;
        idleFor(200);
        assertEquals(angle, ring.angle);
        assertNotEquals(0, ring.rotation);
        ring.spinning = false;
        idleFor(80);
        assertEquals(0, ring.rotation);
    }
}
