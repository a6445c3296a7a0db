package app.dialogutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.core.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {
    @After
    public void reset() {
        App.launchCount = 0;
    }

    private static AlertDialogBuilder askDisconnect(MainActivity main) {
        main.findViewById(R.id.main_power).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.disconnectDialog;
    }

    @Test // connected, power asks; Cancel closes and keeps the tunnel, Disconnect closes and disconnects
    public void disconnectDialogButtonsEachClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.launchCount = 2;
        AlertDialogBuilder ask = askDisconnect(main);
        assertTrue(ask.dialog.isShowing());
        assertEquals(main.getString(R.string.cancel_connection_query), ask.messageText.getText().toString());
        assertEquals(View.GONE, ask.titleText.getVisibility());
        assertEquals(View.VISIBLE, ask.negativeButton.getVisibility());
        assertEquals("Cancel", ask.negativeButton.getText().toString());
        assertEquals(View.VISIBLE, ask.positiveButton.getVisibility());
        assertEquals("Disconnect", ask.positiveButton.getText().toString());
        ask.negativeButton.performClick();
        assertFalse(ask.dialog.isShowing());
        assertEquals(2, App.launchCount);

        ask = askDisconnect(main);
        assertTrue(ask.dialog.isShowing());
        ask.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.dialog.isShowing());
        assertEquals(0, App.launchCount);
    }

    @Test // empty title hides, a title shows; a hidden positive stays hidden; exit mode says Exit and back can't close it
    public void titleButtonsAndExitMode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialogBuilder alert = new AlertDialogBuilder(main, 12);
        alert.setTitle("");
        assertEquals(View.GONE, alert.titleText.getVisibility());
        alert.setTitle("Notice");
        assertEquals(View.VISIBLE, alert.titleText.getVisibility());
        alert.setPositiveButton("Go", false, null);
        assertEquals(View.GONE, alert.positiveButton.getVisibility());
        int[] clicks = {0};
        alert.setMessage("m", v -> clicks[0]++);
        assertEquals(main.getString(R.string.alert_dialog_ok), alert.negativeButton.getText().toString());

        alert.setExit(true);
        alert.setMessage("Closed", v -> clicks[0]++);
        assertEquals(main.getString(R.string.alert_dialog_exit), alert.negativeButton.getText().toString());
        alert.show();
        alert.dialog.onBackPressed();
        assertTrue(alert.dialog.isShowing());
        alert.negativeButton.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(alert.dialog.isShowing());
    }
}
