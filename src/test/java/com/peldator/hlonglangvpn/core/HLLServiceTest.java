/*
 * Checks that HLLService runs in the foreground with a notification on a registered channel and
 * schedules a repeating RefreshTask every App.refreshMinutes minutes. The test swaps in a Timer
 * whose schedule only records the task and its period, then runs the task by hand against
 * StubApiServer and waits for the refreshed list. Because the timer must be replaced before
 * onStartCommand schedules on it, the order of the steps matters.
 */
package com.peldator.hlonglangvpn.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.peldator.hlonglangvpn.a.SplashFlowTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.util.CommonUtils;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class HLLServiceTest {
    @After
    public void stopServer() {
        StubApiServer.stop();
    }

    /** Foreground with its notification; RefreshTask runs every flushTime minutes and fetches the list again. */
    @Test
    public void foregroundServiceRefreshesListEveryFlushTime() throws Exception {
        // One-element arrays, because the anonymous Timer can only write to effectively final
        // locals through them.
        TimerTask[] task = new TimerTask[1];
        long[] period = new long[1];
        HLLService service = Robolectric.buildService(HLLService.class).create().get();
        // Set before onStartCommand, so schedule records the task and period and never starts a
        // real timer.
        service.refreshTimer = new Timer() {
            @Override
            public void schedule(TimerTask t, long delay, long p) {
                task[0] = t;
                period[0] = p;
            }
        };
        // 7 minutes should become 7 × 60000 = 420000 ms as the period.
        App.refreshMinutes = 7;
        service.onStartCommand(null, 0, 1);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(shown.getChannelId()));
        assertEquals(7 * 60000L, period[0]);
        StubApiServer.start();
        CommonUtils.serverList = new ArrayList<>();
        // Runs the refresh on the test thread; the fetch finishes in the background, so await
        // waits for the six entries, "Fast" plus the stub's five countries.
        task[0].run();
        assertTrue(SplashFlowTest.await(() -> CommonUtils.serverList.size() == 6));
        // Calling onDestroy by hand must take the service out of the foreground.
        service.onDestroy();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
