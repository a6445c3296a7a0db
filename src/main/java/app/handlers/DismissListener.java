/*
 * Dismiss listener for MainActivity dialogs, acting by mode: 0 sets the panel state to 2 and only
 * prints exceptions, while any other mode clears the busy flag. MainUiUpdater attaches mode 1 to
 * its connect dialog.
 */
package app.handlers;

import android.content.DialogInterface;

import com.peldator.hlonglangvpn.a.MainActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final MainActivity activity;

    public DismissListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                try {
                    activity.setPanelState(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                activity.setBusy(false);
                break;
        }
    }
}
