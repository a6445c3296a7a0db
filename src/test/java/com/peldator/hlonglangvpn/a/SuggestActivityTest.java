/*
 * Tests the feedback form's submit button: it checks that the problem field and then the contact
 * field are filled, showing a toast for the first one that is empty. Once both are filled it shows
 * a waiting dialog and later swaps it for a thank-you toast. Time is advanced only on the main
 * looper, so every delay here is simulated and no real waiting happens.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.loading.LoadingTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    @Test // empty problem, then empty contact, each says so; both filled waits, then thanks
    public void submitChecksFieldsThenWaitsAndThanks() {
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // Both fields are still empty, so only the problem check fires.
        form.findViewById(R.id.suggest_submit).performClick();
        assertEquals(form.getString(R.string.suggest_no_problem), ShadowToast.getTextOfLatestToast());
        // A failed check must not open the waiting dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.suggest_problem)).setText("It drops");
        form.findViewById(R.id.suggest_submit).performClick();
        assertEquals(form.getString(R.string.suggest_no_contact), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.suggest_contact)).setText("me@example.com");
        form.findViewById(R.id.suggest_submit).performClick();
        // After 1500 ms of looper time the waiting dialog is up but the submit has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        assertEquals("Waiting...", ((LoadingTextView) waiting.findViewById(R.id.z_text_view)).text);
        // Only the two check toasts so far; the success toast must not have appeared yet.
        assertEquals(2, ShadowToast.shownToastCount());

        // A further 600 ms, 2100 ms in all, is enough for the dialog to close and the success
        // toast to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(waiting.isShowing());
        assertEquals(form.getString(R.string.suggest_submit_success), ShadowToast.getTextOfLatestToast());
    }
}
