/*
 * Checks ad behaviour when loads or shows fail, against StubApiServer, whose logged events are
 * counted by substring. Each test starts the server, clears its events and resets
 * App.connectionState, then reaches the main screen through AdJobsTest.splash(); teardown destroys
 * that screen and stops the server. AdJobsTest.pump sleeps as well as idling the looper, so work
 * off the main thread can finish between steps.
 */
package ads.preload;

import static com.peldator.hlonglangvpn.a.AdJobsTest.pump;
import static com.peldator.hlonglangvpn.a.AdJobsTest.shown;
import static com.peldator.hlonglangvpn.a.AdJobsTest.splash;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.HllAdActivity;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubApiServer;
import vpn.openvpn.ConnectionLevel;
import vpn.openvpn.LogStatus;

@RunWith(RobolectricTestRunner.class)
public class AdFaultsTest {
    ActivityController<MainActivity> main;

    @Before
    public void up() throws Exception {
        StubApiServer.start();
        StubApiServer.clearEvents();
        // connectionState is static, so a value left by an earlier test would otherwise carry
        // over.
        App.connectionState = 0;
    }

    @After
    public void down() {
        if (main != null) main.pause().stop().destroy();
        StubApiServer.stop();
    }

    /**
     * Counting exact matches lets a test assert how many times one report went out, not just that
     * it did.
     */
    static long count(String part) {
        return StubApiServer.events().stream().filter(e -> e.contains(part)).count();
    }

    @Test
    public void failedLoadsRetryThenGiveUpAndReport() throws Exception {
        // Blanking these two ad ids in the served data makes the splash and return-ad loads fail.
        StubApiServer.setData(StubApiServer.getData().replace("stub-splash-interstitial-0", "").replace("stub-app-open-1", ""));
        main = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        SplashAdManager splashAds = App.instance.splashAdManager;
        assertEquals(0, splashAds.retryCount);
        assertFalse(splashAds.loading);
        LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
        // After the connected state, one second gives the first retry and three more the second.
        // The preloader then stops at two retries with no ad.
        pump(1000);
        AppOpenPreloader exitAds = App.instance.getAdManager().appOpenPreloader;
        assertEquals(1, exitAds.retries);
        pump(3000);
        assertEquals(2, exitAds.retries);
        assertNull(exitAds.loadedAd);
        assertEquals(2, count("|3|620001211|620001211||"));
        assertEquals(1, count("|10|620001211|620001211||"));
    }

    @Test
    public void serversAdThatCannotShowIsDroppedAndReported() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        ServersActivity s = Robolectric.buildActivity(ServersActivity.class, new Intent()).setup().get();
        pump(300);
        AdPreloader ads = App.instance.getAdManager().serversPreloader;
        assertTrue(ads.isReady());
        // Back on the servers screen tries to show the ready ad. Here it cannot show, so it is
        // dropped, reported once, and no show event is logged.
        s.findViewById(R.id.servers_back).performClick();
        s.finish();
        pump(300);
        assertNull(ads.loadedAd);
        assertFalse(ads.isShowing);
        assertEquals(1, count("|-1|620001211|620001214|null|"));
        assertFalse(shown("-1", "stub-app-open-1"));
    }

    @Test
    public void adsWaitForTheForeground() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
        pump(500);
        // The main screen goes to the background before the disconnect, so the interstitial that
        // becomes ready has to wait rather than show.
        main.pause().stop();
        main.get().disconnect(true);
        main.get().onDisconnected();
        pump(300);
        assertTrue(App.instance.getAdManager().interstitialPreloader.isReady());
        assertFalse(shown("18", "stub-app-open-1"));
        main.restart().resume();
        shadowOf(main.get()).getNextStartedActivity(); // the return's HllAdActivity, which AdJobsTest checks
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        main.pause().stop();
        c.pause().stop().restart().resume();
        // A splash coming back from the background must start no HllAdActivity, so every activity
        // it started is checked.
        for (Intent i; (i = shadowOf(c.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(HllAdActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
