/*
 * Robolectric tests for MapActivity, which reads the static MainActivity.currentNode to fill its
 * country, city and flag views. They also cover the refresh icon's 3 s popup and its
 * one-refresh-a-minute limit. tearDown clears currentNode because it is static and would reach the
 * next test.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.m.NodePojo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Sets only country and city; every other field keeps its default.
     */
    private static NodePojo node(String country, String city) {
        NodePojo n = new NodePojo();
        n.setCountry(country);
        n.setCity(city);
        return n;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void tearDown() {
        MainActivity.currentNode = null;
    }

    // The current node's flag, country and city; a fast node shows "Fast server".
    @Test
    public void showsCurrentNode() {
        // Set before the activity is built, because the activity reads it during setup.
        MainActivity.currentNode = node("de", "Frankfurt");
        MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Lets the posted loading work finish so that the loading view is hidden.
        idle(100);
        assertEquals(View.GONE, a.binding.loadingView.getVisibility());
        assertEquals("DE", a.binding.countryText.getText().toString());
        assertEquals("Frankfurt", a.binding.cityText.getText().toString());
        assertEquals(R.drawable.flag_de, shadowOf(a.binding.flagImage.getDrawable()).getCreatedFromResId());
        // With these markup-like country and city values, the views show fixed "Fast" labels and
        // flag_fast instead of the raw strings.
        MainActivity.currentNode = node("<b>Fast</b>", "<html>fast</html>");
        // refreshMap reads currentNode again without rebuilding the activity.
        a.refreshMap();
        idle(100);
        assertEquals("Fast server", a.binding.countryText.getText().toString());
        assertEquals("Fast node", a.binding.cityText.getText().toString());
        assertEquals(R.drawable.flag_fast, shadowOf(a.binding.flagImage.getDrawable()).getCreatedFromResId());
    }

    // Refresh shows the popup for 3 s; within the minute the countdown shows, at 59 s nothing; after it, refresh again.
    @Test
    public void refreshPopupAndMinuteLimit() {
        MainActivity.currentNode = node("de", "Frankfurt");
        MapActivity a = Robolectric.buildActivity(MapActivity.class).setup().get();
        idle(100);
        a.binding.refreshIcon.performClick();
        Dialog popup = (Dialog) a.loadingPopup.dialog;
        assertTrue(popup.isShowing());
        // The popup still shows at 2900 ms and has closed by 3100 ms.
        idle(2900);
        assertTrue(popup.isShowing());
        idle(200);
        assertFalse(popup.isShowing());
        // A second tap within the minute opens a different dialog, the countdown, not the popup.
        a.binding.refreshIcon.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        a.loadingDialog.dismissDialog();
        long first = a.lastRefreshTime;
        // 59 s ago is still inside the minute and on the last second, so the tap opens no dialog
        // at all.
        a.lastRefreshTime = System.currentTimeMillis() - 59000;
        a.binding.refreshIcon.performClick();
        assertNull(a.loadingDialog.dialog);
        assertFalse(popup.isShowing());
        // 60001 ms ago is past the limit, so the popup returns and lastRefreshTime is stamped
        // again.
        a.lastRefreshTime = System.currentTimeMillis() - 60001;
        a.binding.refreshIcon.performClick();
        assertTrue(popup.isShowing());
        assertTrue(a.lastRefreshTime >= first);
    }
}
