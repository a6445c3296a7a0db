/*
 * Times SplashActivity's waits on the paused main looper: TimerStarter drives the ad wait and
 * SplashCountdown with mode 0 the list wait. Each check idles to just before and just after the
 * expected end.
 */
package app.handlers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldator.hlonglangvpn.a.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTimingTest extends QuietSplash {
    /**
     * True only if adDone is still false 100 ms before expectedMs and true 100 ms after it. For 59
     * this means false at 58900 ms and true at 59100 ms.
     */
    boolean adWaitEndsAt(long delay, long expectedMs) {
        splash.adDone = false;
        splash.adState = 0;
        new TimerStarter(splash, delay).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(expectedMs - 100));
        boolean early = splash.adDone;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return !early && splash.adDone;
    }

    /** Ad wait: 1-59 are seconds, 60 and up milliseconds, 0 or less 15 s; a loaded ad (adState 2) stops it. */
    @Test
    public void adWaitTimingRules() {
        assertTrue(adWaitEndsAt(59, 59000));
        assertTrue(adWaitEndsAt(3000, 3000));
        assertTrue(adWaitEndsAt(0, 15000));
        assertTrue(adWaitEndsAt(-1, 15000));
        splash.adDone = false;
        splash.adState = 0;
        new TimerStarter(splash, 2).run();
        // Setting adState to 2 after the timer started still stops it, so the state is read while
        // the wait runs.
        splash.adState = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(splash.adDone);
    }

    /** List wait (mode 0): no list by the timeout gives no data; a list that came in is kept. */
    @Test
    public void listWaitTimesOutUnlessListIn() {
        splash.listTimer = new SplashCountdown(splash, SplashActivity.LIST_TIMEOUT, 0);
        splash.listTimer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LIST_TIMEOUT - 100));
        assertEquals(0, splash.errorState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(3, splash.errorState);
        // Reset so the second run's result is read on its own.
        splash.errorState = 0;
        splash.listState = 4;
        splash.listTimer = new SplashCountdown(splash, SplashActivity.LIST_TIMEOUT, 0);
        splash.listTimer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.LIST_TIMEOUT + 100));
        assertEquals(0, splash.errorState);
    }
}
