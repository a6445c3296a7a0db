/*
 * Builds one AlertDialogBuilder with mode 12 on a MainActivity and drives its setters in order.
 * The resulting state is read from its public view and dialog fields.
 */
package app.dialogutils;

import static org.junit.Assert.*;

import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {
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
        // setMessage also binds the negative button, whose label outside exit mode is the OK
        // string.
        alert.setMessage("m", v -> clicks[0]++);
        assertEquals(main.getString(R.string.alert_dialog_ok), alert.negativeButton.getText().toString());

        alert.setExit(true);
        alert.setMessage("Closed", v -> clicks[0]++);
        assertEquals(main.getString(R.string.alert_dialog_exit), alert.negativeButton.getText().toString());
        alert.show();
        alert.dialog.onBackPressed();
        assertTrue(alert.dialog.isShowing());
        // The counter ends at 1 after one click, so only one listener is bound, and that click
        // closes the dialog that back could not.
        alert.negativeButton.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(alert.dialog.isShowing());
    }
}
