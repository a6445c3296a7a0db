/*
 * Checks that each ad spot loads, shows and then lets the flow go on, with StubApiServer serving
 * the configuration and logging show events. Each test clears those events and resets
 * App.connectionState first, and destroys the main screen after. The static helpers, also used by
 * AdFaultsTest, step real time and the main looper together and look for logged shows.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubApiServer;
import vpn.openvpn.ConnectionLevel;
import vpn.openvpn.LogStatus;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    ActivityController<MainActivity> main;

    @Before
    public void up() throws Exception {
        StubApiServer.start();
        StubApiServer.clearEvents();
        App.connectionState = 0;
    }

    @After
    public void down() {
        if (main != null) main.pause().stop().destroy();
        StubApiServer.stop();
    }

    public static void pump(long ms) throws InterruptedException {
        // Works in 20 ms slices of idling then sleeping, rounding up, so 30 ms gives two slices.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    public static boolean shown(String type, String key) throws InterruptedException {
        // Up to 100 polls 20 ms apart, about 2 s. A match needs the type and key in their fixed
        // places and also |1500|USD|.
        for (int i = 0; i < 100; i++, pump(20)) {
            for (String e : StubApiServer.events()) {
                if (e.contains("|" + type + "|620001210|62000121200|" + key + "|") && e.contains("|1500|USD|")) return true;
            }
        }
        return false;
    }

    public static Intent splash() throws Exception {
        // user_need_agree false lets the splash run to its end; the wait gives up after 300
        // slices, about 6 s.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREFS", 0).edit().putBoolean("user_need_agree", false).commit();
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 300 && !c.get().isFinishing(); i++) pump(20);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        // The splash is destroyed before its intent is handed on, so only the screen built from it
        // stays alive.
        c.pause().stop().destroy();
        return next;
    }

    MainActivity toMain(boolean connect) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        if (connect) {
            // The connected state goes through LogStatus, and 500 ms of pump lets the app react
            // before the test goes on.
            LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
            pump(500);
        }
        return main.get();
    }

    static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
        // Every screen gets server_type 0 and 500 ms to load its ads.
        T a = Robolectric.buildActivity(cls, new Intent().putExtra("server_type", 0)).setup().get();
        pump(500);
        return a;
    }

    @Test
    public void splashShowsItsAdThenGoesOn() throws Exception {
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        assertTrue(shown("4", "stub-splash-interstitial-0"));
    }

    @Test
    public void comingBackOpensHllAdActivityWithTheReturnAd() throws Exception {
        toMain(true);
        // Cleared so the show checked at the end comes from the return, not from the splash before
        // it.
        StubApiServer.clearEvents();
        main.pause().stop();
        assertFalse(App.instance.inForeground);
        main.restart().resume();
        Intent ad = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HllAdActivity.class.getName(), ad.getComponent().getClassName());
        HllAdActivity h = Robolectric.buildActivity(HllAdActivity.class, ad).setup().get();
        pump(200);
        assertTrue(h.isFinishing());
        assertTrue(shown("4", "stub-splash-interstitial-0"));
    }

    @Test
    public void serversCloseShowsItsInterstitialThenCloses() throws Exception {
        toMain(false);
        ServersActivity s = open(ServersActivity.class);
        s.findViewById(R.id.servers_back).performClick();
        // Back does not close the screen at once; it finishes within 200 ms, after the
        // interstitial.
        assertFalse(s.isFinishing());
        pump(200);
        assertTrue(s.isFinishing());
        assertTrue(shown("-1", "stub-app-open-1"));
    }

    @Test
    public void mainShowsNativeAd() throws Exception {
        MainActivity m = toMain(false);
        pump(200);
        assertTrue(((FrameLayout) m.findViewById(R.id.main_ad)).getChildCount() > 0);
    }

    @Test
    public void mapShowsNativeAdAndInterstitial() throws Exception {
        toMain(false);
        MapActivity map = open(MapActivity.class);
        assertEquals(android.view.View.VISIBLE, map.findViewById(R.id.map_ad_container).getVisibility());
        map.findViewById(R.id.map_action).performClick();
        assertFalse(map.isFinishing());
        pump(200);
        assertTrue(map.isFinishing());
    }

    @Test
    public void mainInterstitialAfterDisconnectAndExitAd() throws Exception {
        MainActivity m = toMain(true);
        m.disconnect(true);
        m.onDisconnected();
        pump(200);
        assertTrue(shown("18", "stub-app-open-1"));
        // Back on main shows the exit ad first and finishes only afterwards.
        m.onBackPressed();
        assertFalse(m.isFinishing());
        pump(200);
        assertTrue(m.isFinishing());
        assertTrue(shown("11", "stub-app-open-1"));
    }

    @Test
    public void withoutAdIdsEveryPathGoesOn() throws Exception {
        // Every adId is emptied, so no spot has anything to load and each step must go on at once,
        // with no pump in between.
        StubApiServer.setData(StubApiServer.getData().replaceAll("\"adId\":\"[^\"]*\"", "\"adId\":\"\""));
        MainActivity m = toMain(true);
        assertEquals(0, ((FrameLayout) m.findViewById(R.id.main_ad)).getChildCount());
        m.disconnect(true);
        m.onDisconnected();
        assertFalse(m.adPending);
        ServersActivity s = open(ServersActivity.class);
        s.findViewById(R.id.servers_back).performClick();
        assertTrue(s.isFinishing());
        MapActivity map = open(MapActivity.class);
        assertEquals(android.view.View.GONE, map.findViewById(R.id.map_ad_container).getVisibility());
        map.findViewById(R.id.map_action).performClick();
        assertTrue(map.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
        pump(300);
        // No event carries USD, so no ad was shown anywhere in the run.
        assertFalse(StubApiServer.events().stream().anyMatch(e -> e.contains("USD")));
    }
}
