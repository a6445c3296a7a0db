/*
 * Handles a dialog button by mode. Mode 0 tries the system VPN settings screen; if starting it
 * throws, for example because no activity handles the action, it opens this app's details screen
 * instead. Any other mode does nothing.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.peldator.hlonglangvpn.a.MainActivity;

/**
 * The button action of a main-screen message dialog. Mode 0 follows the "allow the VPN" message:
 * it opens the system's VPN settings, or the app's own details where there are none.
 */
public final class MainDialogAction implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainDialogAction(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                try {
                    activity.startActivity(new Intent(android.provider.Settings.ACTION_VPN_SETTINGS));
                } catch (Exception e) {
                    try {
                        Intent details = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package: URI with the app's own package name selects whose details
                        // page opens.
                        details.setData(android.net.Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(details);
                    } catch (Exception e2) {
                        // If both screens fail the error is only logged, and the click has no
                        // visible effect.
                        e2.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
