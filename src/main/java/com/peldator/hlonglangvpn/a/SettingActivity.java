/*
 * Runs the settings screen. The notify switch starts from the stored allow_notify value, or true
 * when it is unset, and reports changes to NotifySwitchListener. When App.connectionState is not
 * 0, onCreate binds to HLLVPNService, and the connection callbacks set and clear service.
 * onDestroy unbinds only if the bind call succeeded, then drops the reference.
 */
package com.peldator.hlonglangvpn.a;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Switch;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import app.common.ViewFinder;
import app.handlers.NotifySwitchListener;
import app.updatechecker.HostActivity;

/**
 * Settings: a switch for the connection notification ("allow_notify"). While the VPN runs the
 * screen binds to its service, so NotifySwitchListener can show or remove the notification at
 * once; service stays null otherwise.
 */
public final class SettingActivity extends HostActivity {
    /**
     * Null until onServiceConnected runs, which happens after onCreate returns, so code using it
     * has to check it first.
     */
    public HLLVPNService service;
    /**
     * Remembers whether bindService returned true; unbinding a connection that was never bound
     * throws, so onDestroy checks this first.
     */
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only this service's LocalBinder is accepted; any other binder leaves service null.
            if (binder instanceof HLLVPNService.LocalBinder) {
                service = ((HLLVPNService.LocalBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.setting_back).setOnClickListener(v -> finish());

        Switch notifySwitch = findViewById(R.id.setting_notify_switch);
        notifySwitch.setChecked(ViewFinder.getBoolean("allow_notify", true));
        notifySwitch.setOnCheckedChangeListener(new NotifySwitchListener(this));

        // Flags 0: binds only to a running service, never starts one.
        if (App.connectionState != 0) {
            bound = bindService(new Intent(this, HLLVPNService.class), connection, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        service = null;
        super.onDestroy();
    }
}
