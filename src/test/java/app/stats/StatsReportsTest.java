/*
 * Runs StatsReporter against StubApiServer and checks the events it receives by substring. It also
 * checks the record set kept in SHARE_PREFS under today's date. Results arrive asynchronously, so
 * await sleeps and idles the looper in turns until a condition holds. A failed send is kept in
 * pendingReports and in that set, and is resent after a later successful send.
 */
package app.stats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import app.api.DateUtil;
import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import referrer.ServiceConnectionState;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class StatsReportsTest {
    @Before
    public void up() throws Exception {
        StubApiServer.start();
        StubApiServer.clearEvents();
        App.connectionState = 0;
    }

    @After
    public void down() {
        StubApiServer.stop();
        // installReferrer is static, so it is cleared before the next test.
        ServiceConnectionState.installReferrer = null;
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 20 ms sleep and 50 ms looper time, about 8 s of real time, then the
        // condition is read once more.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    static long count(String part) {
        return StubApiServer.events().stream().filter(e -> e.contains(part)).count();
    }

    static SplashActivity splash(boolean agreed) {
        // user_need_agree is stored as the negation of agreed and must be written before the
        // splash is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("SHARE_PREFS", 0).edit().putBoolean("user_need_agree", !agreed).commit();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static java.util.Set<String> records() {
        return App.instance.getSharedPreferences("SHARE_PREFS", 0).getStringSet(DateUtil.getToday(), new java.util.HashSet<>());
    }

    /** A splash run reports how its configuration (1) and server-list (2) requests went. */
    @Test
    public void splashRunReportsItsRequests() throws Exception {
        splash(false);
        assertTrue(await(() -> count("|||1|620001210|62000121200|") == 1 && count("|||2|620001210|62000121200|") == 1));
        assertTrue(StubApiServer.events().get(0).startsWith("62000121|com.peldator.hlonglangvpn|"));
    }

    /** Connecting through the main screen and the VPN service reports the connected node. */
    @Test
    public void connectIsReported() throws Exception {
        SplashActivity s = splash(true);
        assertTrue(await(s::isFinishing));
        // The main screen is opened with the intent the finished splash started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.main_power).performClick();
        // Pressing power started the VPN service. Its intent is taken from the application, and
        // the service is created and started by hand with startId 1.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Service vpn = Robolectric.buildService(HLLVPNService.class, start).create().startCommand(0, 1).get();
        try {
            assertTrue(await(() -> count("|127.0.0.1|25|620001211|620001210|") == 1));
        } finally {
            // In finally, so the service and screen are torn down even when the await fails.
            vpn.onDestroy();
            main.pause().stop().destroy();
        }
    }

    /** A send that fails while the server is down is kept and goes out after the next success. */
    @Test
    public void failedSendIsKeptAndResentAfterLaterSuccess() throws Exception {
        StubApiServer.stop();
        StatsReporter reporter = App.instance.getStatsReporter();
        // With the server down the send fails, so the report lands both in memory and in today's
        // record set.
        reporter.reportSimple("kept");
        assertTrue(await(() -> reporter.pendingReports.size() == 1 && records().size() == 1));
        StubApiServer.start();
        // A successful send triggers the resend of kept reports, after which both stores are
        // empty.
        reporter.reportSimple("later");
        assertTrue(await(() -> count("|kept|") == 1 && count("|later|") == 1 && records().isEmpty()));
        assertTrue(reporter.pendingReports.isEmpty());
    }

    /** The kept record survives a restart of the reporter, which sends it after its first success. */
    @Test
    public void recordInSharePrefsSurvivesRestart() throws Exception {
        StubApiServer.stop();
        App.instance.getStatsReporter().reportSimple("before");
        assertTrue(await(() -> records().size() == 1));
        // A new reporter loads today's records on construction, so it starts with one pending
        // report.
        StatsReporter restarted = new StatsReporter();
        assertEquals(1, restarted.pendingReports.size());
        StubApiServer.start();
        restarted.reportSimple("after");
        assertTrue(await(() -> count("|before|") == 1 && count("|after|") == 1 && records().isEmpty()));
    }

    /** A resend the server refuses leaves the in-flight set, so the next success resends it again. */
    @Test
    public void refusedResendIsTriedAgain() throws Exception {
        // Seeds one kept record, k_QUJD, which is resent with request text QUJD.
        App.instance.getSharedPreferences("SHARE_PREFS", 0).edit().putStringSet(DateUtil.getToday(), java.util.Set.of("k_QUJD")).commit();
        StatsReporter reporter = new StatsReporter();
        reporter.reportSimple("one");
        // Waiting for inFlight to empty makes sure the first resend is over before the next
        // success triggers another.
        assertTrue(await(() -> StubApiServer.requests().stream().filter(r -> r.text.equals("QUJD")).count() == 1 && reporter.inFlight.isEmpty()));
        reporter.reportSimple("two");
        assertTrue(await(() -> StubApiServer.requests().stream().filter(r -> r.text.equals("QUJD")).count() == 2));
        assertEquals(java.util.Set.of("k_QUJD"), records());
    }

    /** A referrer with utm_content and source data is reported once; one without utm_content sends nothing. */
    @Test
    public void installReferrerIsReportedOnce() throws Exception {
        ServiceConnectionState.installReferrer = "utm_source%3Dx%26utm_content%3D%7B%22source%22%3A%7B%22data%22%3A%22D1%22%2C%22nonce%22%3A%22N1%22%7D%7D";
        splash(false);
        assertTrue(await(() -> count("|||2|620001210|62000121200|") == 1 && count("|D1|N1|") == 1));
        // A second referrer, given straight as a URL, must not be sent, because one was already
        // reported.
        App.instance.getStatsReporter().reportFromUrl("utm_source={\"source\":{\"data\":\"D2\",\"nonce\":\"N2\"}}");
        // marker goes out after it, so by the time marker is seen a D2 send would have had its
        // chance; the sleep and idle give it more.
        App.instance.getStatsReporter().reportSimple("marker");
        assertTrue(await(() -> count("|marker|") == 1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count("|D2|N2|"));
        assertEquals(1, count("|D1|N1|"));
    }
}
