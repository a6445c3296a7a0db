package com.peldator.hlonglangvpn.loading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.a.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.handlers.SuggestActivityRunnable;
import loading.dialog.LoadingStyle;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogJobsTest {
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String label(Dialog d) {
        return ((TextView) d.findViewById(R.id.z_custom_text_view)).getText().toString();
    }

    @Test // second refresh tap: "Next refresh time:Ns" drops each 1050 ms; a later tap restarts it with one timer; 1 s closes it
    public void refreshCountdownCountsDown() {
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class).setup().get();
        a.lastRefreshTime = System.currentTimeMillis() - 2000;
        a.binding.refreshIcon.performClick();
        idleFor(10);
        Dialog d = a.loadingDialog.dialog;
        assertTrue(d.isShowing());
        assertEquals("Next refresh time:57s", label(d));
        idleFor(1050);
        assertEquals("Next refresh time:56s", label(d));
        idleFor(2100);
        assertEquals("Next refresh time:54s", label(d));

        idleFor(500);
        a.lastRefreshTime = System.currentTimeMillis() - 10000;
        a.binding.refreshIcon.performClick();
        idleFor(10);
        assertSame(d, a.loadingDialog.dialog);
        assertEquals("Next refresh time:49s", label(d));
        idleFor(1000);
        assertEquals("Next refresh time:49s", label(d));
        idleFor(100);
        assertEquals("Next refresh time:48s", label(d));

        a.loadingDialog.startCountdown(1);
        assertFalse(d.isShowing());
        assertNull(a.loadingDialog.dialog);
    }

    @Test // connect with no node: "Getting data" under turning leaves, which stop once the dialog closes
    public void gettingDataAnimatesWhileShown() {
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class).setup().get();
        a.selectedNode = null;
        a.binding.connectButton.performClick();
        Dialog d = a.progressBuilder.dialog;
        assertTrue(d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.z_custom_text_view).getVisibility());
        assertEquals("Getting data", label(d));
        LoadingView hidden = d.findViewById(R.id.z_text_view);
        assertEquals(View.GONE, hidden.getVisibility());
        assertFalse(((LoadingView.LoadingDrawable) hidden.getDrawable()).isRunning());
        LoadingView spinner = d.findViewById(R.id.z_loading_view);
        assertEquals(LoadingStyle.LEAF_ROTATE, spinner.loadingStyle);
        LoadingView.LoadingDrawable leaves = (LoadingView.LoadingDrawable) spinner.getDrawable();
        int frame = leaves.frame;
        idleFor(500);
        assertTrue(leaves.frame > frame);
        d.dismiss();
        idleFor(100);
        frame = leaves.frame;
        idleFor(500);
        assertEquals(frame, leaves.frame);
        assertFalse(leaves.isRunning());
    }

    @Test // submitting a suggestion: "Waiting..." is drawn letter by letter and moves while shown
    public void waitingTextIsDrawnAndMoves() {
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        new SuggestActivityRunnable(form, 1).run();
        Dialog d = form.loadingDialog.dialog;
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.z_custom_text_view).getVisibility());
        LoadingTextView text = d.findViewById(R.id.z_text_view);
        assertEquals(View.VISIBLE, text.getVisibility());
        LoadingView.LoadingDrawable wave = (LoadingView.LoadingDrawable) text.getDrawable();
        assertEquals(LoadingStyle.TEXT, wave.style);
        wave.setBounds(0, 0, 400, 64);
        StringBuilder drawn = new StringBuilder();
        float[] firstY = new float[2];
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint p) {
                if (drawn.length() == 0) firstY[1] = y;
                drawn.append(s);
            }
        };
        wave.draw(canvas);
        assertEquals("Waiting...", drawn.toString());
        firstY[0] = firstY[1];
        int frame = wave.frame;
        idleFor(200);
        assertTrue(wave.frame > frame);
        drawn.setLength(0);
        wave.draw(canvas);
        assertNotEquals(firstY[0], firstY[1], 0.01f);
    }
}
