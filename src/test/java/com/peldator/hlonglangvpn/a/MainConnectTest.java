/*
 * Robolectric tests that drive MainActivity's power, disconnect, update and protocol controls
 * against HLLVPNService and the OpenVPN runner. They check the shared static App.connectionState
 * (0 idle, 1 connecting, 2 connected) and the labels, dialogs and timer it drives. reset() clears
 * the statics and stores a one-country node list before every test, and end() tears down whatever
 * service and activity a test built. start() must run before any view lookup, and connect() builds
 * the service from the intent that the power click started. until() lets real time pass, because
 * the tunnel process and its reports run on other threads, while idle() only advances the paused
 * main looper.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.common.ViewFinder;
import app.updatechecker.HostActivity;
import app.util.CommonUtils;
import vpn.openvpn.ConnectionLevel;
import vpn.openvpn.LogStatus;
import vpn.openvpn.OpenVpnRunner;

@RunWith(RobolectricTestRunner.class)
public class MainConnectTest {
    /**
     * Kept so end() can take the activity through pause, stop and destroy even when a test fails
     * midway.
     */
    private ActivityController<MainActivity> main;
    /**
     * Stays null unless a test builds the service, so end() destroys a service only when one
     * exists.
     */
    private ServiceController<HLLVPNService> service;
    private MainActivity a;

    @Before
    public void reset() {
        // These statics outlive a test in the same process, so each test must start from idle with
        // no chosen or current node.
        App.connectionState = 0;
        MainActivity.currentNode = MainActivity.selectedNode = null;
        // A null prepare result means VPN permission counts as granted, so a power click goes
        // straight on to starting the service. Tests that set an Intent instead stay in state 1,
        // waiting for the permission result.
        ShadowVpnService.setPrepareResult(null);
        // One "us" country with two local nodes of procType 1 and 2. Later tests show procType 2
        // labelled "UDP" and procType 1 labelled "tcp".
        CommonUtils.saveNodeLists(new java.util.ArrayList<>(JSON.parseArray("""
                [{"country":"us","useServerList":[{"country":"us","ip":"127.0.0.1","port":"18942","procType":1},
                {"country":"us","ip":"127.0.0.1","port":"18943","procType":2}]}]""", CountryPojo.class)), null);
    }

    @After
    public void end() {
        if (service != null) service.destroy();
        if (main != null) main.pause().stop().destroy();
        // connectTimeout is static and connectTimeout() lowers it to 5000, so the 15000 ms value
        // is put back for the next test.
        HostActivity.connectTimeout = 15000L;
    }

    private void start(String update) {
        // The update_info extra carries the pending update, as plain text or as JSON. A null value
        // means no update is pending.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("update_info", update);
        // setup() runs the activity through create, start, resume and visible; idle(0) then runs
        // whatever those steps posted.
        main = Robolectric.buildActivity(MainActivity.class, i).setup();
        a = main.get();
        idle(0);
    }

    private void idle(long ms) {
        // Advances the paused main looper clock by ms and runs the tasks that fall due; 0 runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void until(BooleanSupplier done) throws Exception {
        // Polls up to 250 times with a 20 ms sleep, about 5 s of real time, and drains the looper
        // each round so posts from other threads land. The final assert fails the test if done
        // never turned true.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void connect() throws Exception {
        a.findViewById(R.id.main_power).performClick();
        // The power click is expected to have started HLLVPNService, and its intent is reused so
        // the service sees the same extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1.
        service = Robolectric.buildService(HLLVPNService.class, started).create().startCommand(0, 1);
        until(() -> App.connectionState == 2);
    }

    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(0);
    }

    @Test // power: connecting, connected with country, protocol, running timer, connect dialog closable after 3 s
    public void powerButtonConnects() throws Exception {
        start(null);
        // pickNode(2) takes the procType 2 node, which the asserts below expect to show as "UDP".
        MainActivity.currentNode = MainActivity.pickNode(2);
        a.findViewById(R.id.main_power).performClick();
        idle(0);
        // With permission already granted, the click only moves to connecting: the idle view shows
        // and the status label is hidden.
        assertEquals(1, App.connectionState);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_idle).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.main_status).getVisibility());
        service = Robolectric.buildService(HLLVPNService.class).create().startCommand(0, 1);
        until(() -> App.connectionState == 2);
        assertTrue(OpenVpnRunner.process.isAlive());
        assertEquals("us", text(R.id.main_status));
        assertEquals("US", text(R.id.main_country));
        assertEquals("UDP", text(R.id.main_protocol));
        // Polls until the running timer label reads 59 seconds, in this format with its trailing
        // space.
        until(() -> text(R.id.main_timer).equals("00h 00m 59s "));
        // The connect dialog is read from connectDialog.url, cast to Dialog.
        Dialog dialog = (Dialog) a.connectDialog.url;
        assertTrue(dialog.isShowing());
        View close = dialog.findViewById(R.id.connect_dialog_close);
        // The close button is still hidden at 2900 ms and visible at 3100 ms, so it appears at
        // about the 3 s mark.
        idle(2900);
        assertNotEquals(View.VISIBLE, close.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, close.getVisibility());
        click(dialog, R.id.connect_dialog_close);
        assertFalse(dialog.isShowing());
        assertTrue(a.findViewById(R.id.main_power).isEnabled());
    }

    @Test // disconnect dialog: Cancel closes it and keeps the tunnel; Disconnect goes back to idle and ends the process
    public void disconnectEndsTheProcess() throws Exception {
        start(null);
        connect();
        // Closes the connect dialog that opened on connecting before power is tapped again.
        a.connectDialog.dismissDialog();
        // Held so the wait below checks the tunnel that was running, whatever
        // OpenVpnRunner.process refers to after the disconnect.
        Process process = OpenVpnRunner.process;
        a.findViewById(R.id.main_power).performClick();
        idle(0);
        Dialog ask = a.disconnectDialog.dialog;
        // alert_negative is Cancel: the dialog closes and the state stays 2.
        click(ask, R.id.alert_negative);
        assertFalse(ask.isShowing());
        assertEquals(2, App.connectionState);
        a.findViewById(R.id.main_power).performClick();
        idle(0);
        click(a.disconnectDialog.dialog, R.id.alert_positive);
        assertEquals(0, App.connectionState);
        assertEquals("Tap to connect", text(R.id.main_status));
        assertEquals("00h 00m 00s", text(R.id.main_timer));
        // waitFor returns true only if the process exited within 2 s.
        assertTrue(process.waitFor(2, java.util.concurrent.TimeUnit.SECONDS));
        until(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test // power during connecting offers to cancel; cancelling goes back to idle
    public void tapWhileConnectingOffersCancel() {
        // A non-null prepare result keeps the first click waiting for permission, so the second
        // click finds state 1 and takes the connecting branch.
        ShadowVpnService.setPrepareResult(new Intent("vpn.confirm"));
        start(null);
        a.findViewById(R.id.main_power).performClick();
        a.findViewById(R.id.main_power).performClick();
        idle(0);
        assertEquals(1, App.connectionState);
        Dialog d = a.disconnectDialog.dialog;
        // While connecting, the same dialog asks to cancel the connection instead of asking to
        // disconnect.
        assertEquals(a.getString(R.string.cancel_connection_query), a.disconnectDialog.messageText.getText().toString());
        click(d, R.id.alert_positive);
        assertEquals(0, App.connectionState);
        assertEquals("Tap to connect", text(R.id.main_status));
    }

    @Test // a pending update shows the dialog; after ignore only the button shows it, a forced one comes back
    public void updateDialogAndIgnore() {
        start("Version 2.0");
        assertTrue(a.updateDialog.dialog.isShowing());
        assertEquals("Version 2.0", a.updateDialog.messageText.getText().toString());
        click(a.updateDialog.dialog, R.id.alert_negative);
        assertFalse(a.updateDialog.dialog.isShowing());
        // Ignoring stores ignore_version, which the next launch checks.
        assertNotNull(ViewFinder.getString("ignore_version", null));
        main.pause().stop().destroy();
        start("Version 2.0");
        // The same update text on a new launch creates no dialog at all; only the main_update
        // button opens it.
        assertNull(a.updateDialog);
        a.findViewById(R.id.main_update).performClick();
        idle(0);
        assertTrue(a.updateDialog.dialog.isShowing());
        main.pause().stop().destroy();
        // A JSON update with force 1 cannot be dismissed: the negative button leaves the dialog
        // showing.
        start("{\"content\":\"Must\",\"force\":1}");
        click(a.updateDialog.dialog, R.id.alert_negative);
        assertTrue(a.updateDialog.dialog.isShowing());
    }

    @Test // LogStatus levels move connectionState 0 -> 1 -> 2 -> 0; a refused VPN permission goes back to 0
    public void launchCountTransitions() {
        start(null);
        // Sets a current node so that the CONNECTED report has one to copy into selectedNode.
        MainActivity.currentNode = MainActivity.pickNode(1);
        // Reports are fed straight into LogStatus with no service, and idle(0) delivers the state
        // changes they post.
        LogStatus.updateState("CONNECTING", "", 0, ConnectionLevel.LEVEL_CONNECTING);
        idle(0);
        assertEquals(1, App.connectionState);
        LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
        idle(0);
        assertEquals(2, App.connectionState);
        assertSame(MainActivity.currentNode, MainActivity.selectedNode);
        assertEquals("100", text(R.id.main_count));
        // While connected the connection tester holds a thread, and NOPROCESS clears it.
        assertNotNull(a.connectionTester.thread);
        LogStatus.updateState("NOPROCESS", "", 0, ConnectionLevel.LEVEL_NOTCONNECTED);
        idle(0);
        assertEquals(0, App.connectionState);
        assertFalse(((Dialog) a.connectDialog.url).isShowing());
        assertNull(a.connectionTester.thread);
        assertEquals("00h 00m 00s", text(R.id.main_timer));

        Intent ask = new Intent("vpn.confirm");
        ShadowVpnService.setPrepareResult(ask);
        a.findViewById(R.id.main_power).performClick();
        assertEquals(1, App.connectionState);
        // Delivers a cancelled result for the permission intent. The state falls back to 0 and the
        // latest dialog shows the enable_set text.
        shadowOf(a).receiveResult(ask, Activity.RESULT_CANCELED, null);
        idle(0);
        assertEquals(0, App.connectionState);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.alert_message);
        assertEquals(a.getString(R.string.enable_set), message.getText().toString());
    }

    @Test // the connect timeout ends a connect still pending, not one that came up
    public void connectTimeout() {
        // With a 5000 ms timeout and a pending permission, the state is still 1 at 4000 ms and
        // back at 0 by 5500 ms.
        HostActivity.connectTimeout = 5000L;
        ShadowVpnService.setPrepareResult(new Intent("vpn.confirm"));
        start(null);
        a.findViewById(R.id.main_power).performClick();
        idle(4000);
        assertEquals(1, App.connectionState);
        idle(1500);
        assertEquals(0, App.connectionState);
        assertEquals("Tap to connect", text(R.id.main_status));

        // A new click starts another timeout, but CONNECTED arrives first, so 6000 ms later the
        // state is still 2.
        a.findViewById(R.id.main_power).performClick();
        LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
        idle(6000);
        assertEquals(2, App.connectionState);
    }

    @Test // a process that dies on its own: NOPROCESS, the screen goes idle, the service stops
    public void processDeathGoesIdle() throws Exception {
        start(null);
        connect();
        // Ending the process from outside stands for a tunnel that dies on its own, with no
        // disconnect click.
        OpenVpnRunner.process.destroy();
        until(() -> App.connectionState == 0);
        assertEquals("Tap to connect", text(R.id.main_status));
        until(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test // protocol tabs mark their label; a connect picks a node of the tab's protocol; labels follow the node
    public void protocolLabels() throws Exception {
        start(null);
        // on is the colour of the selected protocol tab and off the colour of the others.
        int on = a.getColor(R.color.main_node_type), off = a.getColor(R.color.new_term_a);
        // A tab click sets the protocol label at once, before any connect.
        a.findViewById(R.id.main_tcp).performClick();
        idle(0);
        assertEquals("tcp", text(R.id.main_protocol));
        assertEquals(on, ((TextView) a.findViewById(R.id.main_tcp)).getCurrentTextColor());
        assertEquals(off, ((TextView) a.findViewById(R.id.main_auto)).getCurrentTextColor());
        // With the UDP tab chosen, connect() picks the procType 2 node.
        a.findViewById(R.id.main_udp).performClick();
        connect();
        assertEquals(2, MainActivity.selectedNode.getProcType());
        assertEquals("UDP", text(R.id.main_protocol));
        // The config text that buildConfig makes for that node holds a "proto udp" line.
        assertTrue(HLLVPNService.buildConfig(MainActivity.selectedNode).contains("proto udp\n"));
        a.connectDialog.dismissDialog();
        a.findViewById(R.id.main_power).performClick();
        idle(0);
        // Collects the running OpenVPN process threads before disconnecting, so the joins below
        // have them to wait on.
        List<Thread> runners = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("OpenVPNProcessThread")).collect(Collectors.toList());
        click(a.disconnectDialog.dialog, R.id.alert_positive);
        // the ended tunnel's own report comes first, not after the state set below
        for (Thread runner : runners) runner.join(5000);
        idle(0);
        // Even with the auto tab chosen, a CONNECTED report takes the label from the procType 1
        // node: "tcp", with the tcp tab marked.
        a.findViewById(R.id.main_auto).performClick();
        MainActivity.currentNode = MainActivity.pickNode(1);
        LogStatus.updateState("CONNECTED", "", 0, ConnectionLevel.LEVEL_CONNECTED);
        idle(0);
        assertEquals("tcp", text(R.id.main_protocol));
        assertEquals(on, ((TextView) a.findViewById(R.id.main_tcp)).getCurrentTextColor());
        assertEquals(off, ((TextView) a.findViewById(R.id.main_udp)).getCurrentTextColor());
    }
}
