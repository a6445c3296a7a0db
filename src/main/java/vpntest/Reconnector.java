/*
 * Posts two main-screen updates through MainActivity's handler, and does nothing when no
 * MainActivity instance or handler exists yet.
 */
package vpntest;

import com.peldator.hlonglangvpn.a.MainActivity;

import app.handlers.MainUiUpdater;

/**
 * What a failed connected-state check leaves the user with: connect() puts the main screen back
 * to where a new connect can start (progress reset, power button idle). The updates are posted,
 * so they show the state the teardown leaves.
 */
public final class Reconnector {

    public final void connect() {
        MainActivity activity = MainActivity.instance;
        if (activity != null && activity.handler != null) {
            // Mode 1 is posted before mode 4, and the handler runs them in that order.
            activity.handler.post(new MainUiUpdater(activity, 1));
            activity.handler.post(new MainUiUpdater(activity, 4));
        }
    }
}
