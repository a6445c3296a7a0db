/*
 * Checks the notification switch on the settings screen, which is saved under the "allow_notify"
 * key and, while App.connectionState is 2, passed on to a bound HLLVPNService. openSwitch builds a
 * fresh SettingActivity each time, so a second call shows what the first one saved. Because
 * connectionState is a static field, the @After hook resets it so the connected state does not
 * carry into the other test.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.common.ViewFinder;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void disconnect() {
        // The second test sets this static to 2; putting it back to 0 keeps the first test on the
        // path where nothing is bound.
        App.connectionState = 0;
    }

    private Switch openSwitch() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs the work the activity has posted to the main looper, so the switch already shows
        // the stored choice when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings.findViewById(R.id.setting_notify_switch);
    }

    @Test // off and on are saved and shown the next time, with no VPN to bind
    public void switchSavesChoice() {
        Switch notify = openSwitch();
        // With nothing saved yet the switch starts on, so the first click below turns it off.
        assertTrue(notify.isChecked());
        notify.performClick();
        assertFalse(ViewFinder.getBoolean("allow_notify", true));
        // The new activity reads the value the first one wrote, which shows that the choice
        // outlives the screen.
        assertFalse(openSwitch().isChecked());
        openSwitch().performClick();
        assertTrue(ViewFinder.getBoolean("allow_notify", false));
    }

    @Test // while connected the screen binds the service and its notification follows the switch
    public void connectedServiceNotificationFollowsSwitch() {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<HLLVPNService> controller = Robolectric.buildService(HLLVPNService.class).create();
        HLLVPNService service = controller.get();
        // Hands Robolectric this service's own binder, so the screen's bindService connects to the
        // same instance the assertions read.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, HLLVPNService.class), service.onBind(new Intent(app, HLLVPNService.class)));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        App.connectionState = 2;

        Switch notify = openSwitch();
        // The switch starts on, so this first click turns it off and the service disables its
        // notification.
        notify.performClick();
        assertFalse(service.notificationEnabled);
        notify.performClick();
        assertTrue(service.notificationEnabled);
        // Turning the switch back on posts the service's own Notification object again under its
        // notificationId.
        assertEquals(service.notification, shadowOf(manager).getNotification(service.notificationId));
        notify.performClick();
        assertNull(shadowOf(manager).getNotification(service.notificationId));
        // Destroys the service so it does not stay alive into later tests.
        controller.destroy();
    }
}
