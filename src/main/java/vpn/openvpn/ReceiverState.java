/*
 * Tracks whether the screen is on from the SCREEN_ON and SCREEN_OFF broadcasts. It keeps the
 * answer in a volatile flag that other threads can read. The registering context is kept so that
 * detach can unregister it from there and drop it from ReceiverRegistry in one call.
 */
package vpn.openvpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The VPN service's network receiver: it follows screen on/off while the tunnel runs. attach()
 * ties it to the context that registers it, so detach() can undo that.
 */
public final class ReceiverState extends BroadcastReceiver {
    public Context context;
    /**
     * Starts as true, so until the first screen broadcast arrives the screen counts as on.
     */
    public volatile boolean screenOn = true;

    /** Remembers the context that registers it. */
    public final void attach(Context context) {
        this.context = context;
    }

    /** Unregisters from the attached context and the registry; safe to call more than once. */
    public final void detach() {
        Context attached = this.context;
        // Cleared before unregistering, so a second detach skips the unregister call and only
        // touches the registry.
        this.context = null;
        if (attached != null) {
            try {
                attached.unregisterReceiver(this);
            } catch (Exception e) {
                // it was never registered there, or is already gone
            }
        }
        ReceiverRegistry.unregister(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action leaves screenOn unchanged.
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        }
    }
}
