/*
 * Drives SplashActivity through its start paths: the consent dialog and its policy pages, the
 * splash ad, loading the server list from StubApiServer, and the exit dialogs for a stopped
 * server, a blocked locale and no network. Background loading runs on other threads, so await
 * mixes real sleeps with advancing the main looper until a condition holds. The helpers read state
 * straight from the activity (dialogHolder, updateInfo) and the global statics
 * CommonUtils.serverList and App.instance. The @After hook stops the stub server so each test
 * picks its own server state.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.CountryPojo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.CommonUtils;
import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    @After
    public void stopServer() {
        StubApiServer.stop();
    }

    /**
     * Polls at most 300 rounds; each round sleeps 20 ms of real time so worker threads can
     * progress, then advances the looper 50 ms. That comes to at most about 6 s of real time and
     * 15 s of app time, and the final check is returned whether or not it ever passed.
     */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    static Dialog consent(SplashActivity splash) {
        // The field is null when no consent dialog was built, which secondStartSkipsConsent relies
        // on.
        return (Dialog) splash.dialogHolder.dialog;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean wentToMain(SplashActivity splash) {
        // peek leaves the intent in the queue, so await can call this again and again and still
        // see it.
        android.content.Intent next = shadowOf(splash).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** First start: consent with terms and privacy pages; agree shows the splash ad, then main with the stand-in's list. */
    @Test
    public void firstStartConsentLinksAgreeLeadToMainWithServerList() throws Exception {
        StubApiServer.start();
        // Clears the static list so the later assertion sees only what this start fetched.
        CommonUtils.serverList = new ArrayList<>();
        SplashActivity splash = start();
        assertTrue(consent(splash).isShowing());
        consent(splash).findViewById(R.id.consent_terms).performClick();
        // Lets the policy dialog show before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Term of User", text(ShadowDialog.getLatestDialog(), R.id.policy_title));
        // Closing the policy page leaves the consent dialog in front for the next click.
        ShadowDialog.getLatestDialog().dismiss();
        consent(splash).findViewById(R.id.consent_privacy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Privacy Policy", text(ShadowDialog.getLatestDialog(), R.id.policy_title));
        ShadowDialog.getLatestDialog().dismiss();
        consent(splash).findViewById(R.id.consent_agree).performClick();
        assertTrue(await(() -> wentToMain(splash)));
        assertFalse(consent(splash).isShowing());
        // A showTime above zero shows the splash ad was displayed between agreeing and reaching
        // main.
        assertTrue(App.instance.splashAdManager.showTime > 0);
        List<String> countries = new ArrayList<>();
        for (CountryPojo c : CommonUtils.serverList) countries.add(c.getCountry());
        // The list begins with a marked-up "Fast" entry, followed by the stub server's five
        // countries in the order it sent them.
        assertEquals(List.of("<b>Fast</b>", "us", "de", "jp", "gb", "sg"), countries);
        assertTrue(StubApiServer.getData().contains(splash.updateInfo));
    }

    /** Agreement is kept: the next start shows no consent and goes on to main. */
    @Test
    public void secondStartSkipsConsent() throws Exception {
        StubApiServer.start();
        // Agreeing in the first activity stores the choice, and the second start in the same test
        // reads it.
        consent(start()).findViewById(R.id.consent_agree).performClick();
        SplashActivity second = start();
        assertNull(consent(second));
        assertTrue(await(() -> wentToMain(second)));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = start();
        consent(splash).findViewById(R.id.consent_decline).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(consent(splash).isShowing());
    }

    /** Server down: after agreeing, the no-data dialog; its Exit closes the app. */
    @Test
    public void serverDownShowsNoDataAndExitCloses() throws Exception {
        // Makes sure nothing answers, so loading fails after consent.
        StubApiServer.stop();
        SplashActivity splash = start();
        consent(splash).findViewById(R.id.consent_agree).performClick();
        String noData = splash.getString(R.string.get_data_error);
        // Waits until some dialog other than the consent one has appeared, which is the error
        // dialog.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != consent(splash)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(noData, text(dialog, R.id.alert_message));
        assertEquals("Exit", text(dialog, R.id.alert_negative));
        dialog.findViewById(R.id.alert_negative).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(wentToMain(splash));
    }

    /** A blocked region: after agreeing, the region dialog; Retry shows it again, Exit closes the app. */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void blockedRegionShowsExitDialog() {
        // No stub server is started here; the zh-rCN locale set by @Config is enough to reach the
        // region dialog right after agreeing.
        SplashActivity splash = start();
        consent(splash).findViewById(R.id.consent_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.chinese_user), text(dialog, R.id.alert_message));
        // Retry replaces the dialog with a new one showing the same message, so the check below
        // compares instances.
        dialog.findViewById(R.id.alert_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(splash.getString(R.string.chinese_user), text(ShadowDialog.getLatestDialog(), R.id.alert_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(wentToMain(splash));
    }

    @Test
    public void noNetworkShowsNoInternetDialogAndExitCloses() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start();
        consent(splash).findViewById(R.id.consent_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(splash.getString(R.string.no_internet), text(ShadowDialog.getLatestDialog(), R.id.alert_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative).performClick();
        assertTrue(splash.isFinishing());
    }
}
