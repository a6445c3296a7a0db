/*
 * Saves the notification switch under allow_notify. When the settings screen holds a service
 * reference, the change also applies at once: on puts the service in the foreground with its
 * notification, and off takes it out of the foreground and removes the notification.
 */
package app.handlers;

import android.widget.CompoundButton;

import com.peldator.hlonglangvpn.a.SettingActivity;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import app.common.ViewFinder;

public final class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingActivity activity;

    public NotifySwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton bt, boolean state) {
        ViewFinder.putBoolean("allow_notify", state);

        HLLVPNService vpnService = activity.service;

        if (vpnService != null) {

            vpnService.notificationEnabled = state;

            try {
                if (state) vpnService.startForeground(vpnService.notificationId, vpnService.notification);
                else vpnService.stopForeground(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
