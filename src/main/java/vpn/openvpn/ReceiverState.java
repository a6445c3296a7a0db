package vpn.openvpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The VPN service's network receiver: it follows connectivity changes and screen on/off while
 * the tunnel runs. attach() ties it to the context that registers it, so detach() can undo that.
 */
public final class ReceiverState extends BroadcastReceiver {
    public Context context;
    public volatile boolean networkConnected = true;
    public volatile boolean screenOn = true;

    /** Remembers the context and reads the network state it starts from. */
    public final void attach(Context context) {
        this.context = context;
        this.networkConnected = isConnected(context);
    }

    /** Unregisters from the attached context and the registry; safe to call more than once. */
    public final void detach() {
        Context attached = this.context;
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
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenOn = true;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            networkConnected = isConnected(context);
        }
    }

    private static boolean isConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
