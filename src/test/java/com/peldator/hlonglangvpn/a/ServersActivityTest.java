/*
 * Robolectric tests for ServersActivity, which lists the countries in the static
 * CommonUtils.serverList and measures each node's speed. They also cover node selection, protocol
 * filtering, the refresh limit and handing the chosen node back to MainActivity. setUp keeps one
 * local port listening and frees another, so measurement meets one reachable node and one refused
 * node. tearDown closes the socket and resets every static the activity or the main screen
 * touches.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {
    /**
     * The listening socket that three of the nodes point at; it stays open until tearDown.
     */
    private ServerSocket open;
    private NodePojo tcp, closed, sg, fast;

    /**
     * Every node starts at speed 99999, so any other value shown must have been written by the
     * activity's measurement.
     */
    private static NodePojo node(String country, String city, int port, int type) {
        NodePojo n = new NodePojo();
        n.setCountry(country);
        n.setCity(city);
        n.setIp("127.0.0.1");
        n.setPort(String.valueOf(port));
        n.setProcType(type);
        n.setSpeed(99999);
        return n;
    }

    /**
     * Takes its country from the first node, so it needs at least one node.
     */
    private static CountryPojo country(NodePojo... nodes) {
        CountryPojo c = new CountryPojo();
        c.setCountry(nodes[0].getCountry());
        c.setUseServerList(new ArrayList<>(Arrays.asList(nodes)));
        return c;
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, bound to loopback with a backlog of 50.
        open = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Binding and then closing frees a port number that is most likely unused, so connecting
        // to it is refused.
        ServerSocket gone = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        gone.close();
        tcp = node("de", "Frankfurt", open.getLocalPort(), 1);
        closed = node("de", "Berlin", gone.getLocalPort(), 2);
        sg = node("sg", "Singapore", open.getLocalPort(), 2);
        fast = node("<b>Fast</b>", "<html>fast</html>", open.getLocalPort(), 1);
        // Three countries: de with the procType 1 tcp node and the procType 2 closed node, sg with
        // one type 2 node, and the fast entry with one type 1 node.
        CommonUtils.serverList = new ArrayList<>(Arrays.asList(country(tcp, closed), country(sg), country(fast)));
        MainActivity.currentNode = tcp;
    }

    @After
    public void tearDown() throws Exception {
        open.close();
        MainActivity.currentNode = null;
        MainActivity.selectedNode = null;
        CommonUtils.serverList = new ArrayList<>();
        App.connectionState = 0;
    }

    private ServersActivity start(Intent intent) throws Exception {
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class, intent).setup().get();
        // Waits up to 100 rounds of 20 ms, about 2 s, until pendingNodes is as large as
        // serverNodes, then runs 100 ms more of looper time.
        for (int i = 0; i < 100 && a.pendingNodes.size() < a.serverNodes.size(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int res(View row, int id) {
        // Returns the drawable resource id the image was created from, for flag and tick checks.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    // Countries with flags, the current one expanded, under the loading popup for 3 s; measured speeds replace the spinners, the closed port too.
    @Test
    public void listsCountriesWithFlagsAndSpeeds() throws Exception {
        ServersActivity a = start(new Intent());
        assertTrue(a.loadingPopup.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.loadingPopup.dialog.isShowing());
        // getGroupView builds the row for country 0 on its own, apart from the list.
        View g = a.adapter.getGroupView(0, true, null, a.binding.serverList);
        assertEquals("Germany", text(g, R.id.country_name));
        assertEquals(R.drawable.flag_de, res(g, R.id.country_flag));
        // With de expanded because it holds the current node, the list children are: 0 de, 1 tcp,
        // 2 closed, 3 sg, 4 fast.
        assertEquals("Fast server", text(a.binding.serverList.getChildAt(4), R.id.country_name));
        assertEquals(R.drawable.flag_fast, res(a.binding.serverList.getChildAt(4), R.id.country_flag));
        View last = a.binding.serverList.getChildAt(2);
        assertEquals("UDP-Berlin", text(last, R.id.node_name));
        // The refused port shows 9999ms with its spinner gone and the bad colour, while the open
        // port measured lower than that.
        assertEquals("9999ms", text(last, R.id.node_speed));
        assertEquals(View.GONE, last.findViewById(R.id.node_loading).getVisibility());
        assertEquals(a.getColor(R.color.speed_bad), ((TextView) last.findViewById(R.id.node_speed)).getCurrentTextColor());
        assertTrue(tcp.getSpeed() < 9999);

        // A refresh puts the country row back into loading: the spinner shows and the speed is
        // hidden.
        a.binding.refreshIcon.performClick();
        g = a.adapter.getGroupView(0, true, null, a.binding.serverList);
        assertEquals(View.VISIBLE, g.findViewById(R.id.country_loading).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.country_speed).getVisibility());
    }

    // Tapping a node ticks it and shows "XX-NNms"; the colour follows the 300/500 bands.
    @Test
    public void tapNodeTicksItAndSpeedColourBands() throws Exception {
        ServersActivity a = start(new Intent());
        View row = a.binding.serverList.getChildAt(2);
        // Position 2 is the closed Berlin node.
        a.binding.serverList.performItemClick(row, 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(closed, a.selectedNode);
        // dui_icon marks the chosen row and apps_circle marks the others.
        assertEquals(R.drawable.dui_icon, res(a.binding.serverList.getChildAt(2), R.id.node_select));
        assertEquals(R.drawable.apps_circle, res(a.binding.serverList.getChildAt(1), R.id.node_select));
        // The label is the upper-case country code, a dash and the speed.
        assertEquals("DE-9999ms", a.binding.speedText.getText().toString());

        // Boundaries of the speed bands: up to 300 is good, 301 to 500 is busy and above 500 is
        // bad. Child (0, 1) is the closed node's row.
        int[][] bands = {{300, R.color.speed_good}, {301, R.color.speed_busy}, {500, R.color.speed_busy}, {501, R.color.speed_bad}};
        for (int[] band : bands) {
            closed.setSpeed(band[0]);
            a.onNodeSelected(closed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals("DE-" + band[0] + "ms", a.binding.speedText.getText().toString());
            assertEquals(a.getColor(band[1]), a.binding.speedText.getCurrentTextColor());
            TextView speed = a.adapter.getChildView(0, 1, false, null, a.binding.serverList).findViewById(R.id.node_speed);
            assertEquals(a.getColor(band[1]), speed.getCurrentTextColor());
        }
    }

    // Connect with no node: a dialog says "Getting data".
    @Test
    public void connectWithoutNodeSaysGettingData() {
        // Built without start(), so no measurement wait is needed before selectedNode is cleared.
        ServersActivity a = Robolectric.buildActivity(ServersActivity.class).setup().get();
        a.selectedNode = null;
        a.binding.connectButton.performClick();
        Dialog d = a.progressBuilder.dialog;
        assertTrue(d.isShowing());
        TextView label = d.findViewById(R.id.z_custom_text_view);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Getting data", label.getText().toString());
    }

    // Connect hands the node back; the main screen takes it and starts connecting.
    @Test
    public void connectReturnsNodeAndMainConnects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.currentNode = tcp;
        main.protocol = 1; // the node chosen there (UDP) stays, whatever the main tab
        main.findViewById(R.id.main_server).performClick();
        // The server button started ServersActivity for a result, and that intent is reused so the
        // list gets the same extras.
        Intent launched = shadowOf(main).getNextStartedActivityForResult().intent;
        ServersActivity a = start(launched);
        a.binding.serverList.performItemClick(a.binding.serverList.getChildAt(2), 2, 0);
        a.binding.connectButton.performClick();
        // Connect finishes with RESULT_OK and has already written the chosen node into
        // currentNode.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertSame(closed, MainActivity.currentNode);
        // Delivers the result to the main screen, which keeps the node and starts connecting.
        shadowOf(main).receiveResult(launched, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(closed, MainActivity.currentNode);
        // At least 1, since the connection may be connecting or already connected by now.
        assertTrue(App.connectionState >= 1);
    }

    // One refresh a minute: a second tap shows the countdown, at 59 s a tap is ignored, past 60 s it refreshes.
    // The countdown drops each 1050 ms; a later tap restarts it with one timer; 1 s closes it.
    @Test
    public void refreshOncePerMinute() throws Exception {
        ServersActivity a = start(new Intent());
        // The first tap refreshes, stamps lastRefreshTime and swaps in the cant_refresh icon.
        a.binding.refreshIcon.performClick();
        long first = a.lastRefreshTime;
        assertTrue(first > 0);
        assertEquals(R.drawable.cant_refresh_icon, shadowOf(a.binding.refreshIcon.getDrawable()).getCreatedFromResId());
        a.binding.refreshIcon.performClick();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        TextView label = countdown.findViewById(R.id.z_custom_text_view);
        assertEquals("Next refresh time:59s", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A refresh 10 s ago left 50 s, so the new tap shows 49s after 1000 ms and 48s by 1100 ms
        // on the same dialog.
        a.lastRefreshTime = System.currentTimeMillis() - 10000;
        a.binding.refreshIcon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertSame(countdown, a.loadingDialog.dialog);
        assertEquals("Next refresh time:49s", label.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Next refresh time:48s", label.getText().toString());
        // startCountdown(1) closes the dialog, and 2200 ms later the label has not moved, so no
        // timer from the earlier countdowns is still running.
        a.loadingDialog.startCountdown(1);
        assertFalse(countdown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals("Next refresh time:48s", label.getText().toString());
        // At 59 s the tap changes nothing: lastRefreshTime stays put and no dialog opens.
        long ago = System.currentTimeMillis() - 59000;
        a.lastRefreshTime = ago;
        a.binding.refreshIcon.performClick();
        assertEquals(ago, a.lastRefreshTime);
        assertNull(a.loadingDialog.dialog);
        a.lastRefreshTime = System.currentTimeMillis() - 60001;
        a.binding.refreshIcon.performClick();
        assertTrue(a.lastRefreshTime >= first);
        // After 61 s the limit has run out and the icon is back to refresh_icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(R.drawable.refresh_icon, shadowOf(a.binding.refreshIcon.getDrawable()).getCreatedFromResId());
    }

    // TCP and UDP keep only their nodes and drop empty countries; the stored lists stay whole.
    @Test
    public void filtersByProtocol() throws Exception {
        // server_type 1 keeps only type 1 nodes: de with just tcp, and the fast entry; sg has none
        // and is dropped.
        ServersActivity a = start(new Intent().putExtra("server_type", 1));
        assertEquals(2, a.countries.size());
        assertEquals(Arrays.asList(tcp), a.countries.get(0).getUseServerList());
        assertEquals("<b>Fast</b>", a.countries.get(1).getCountry());
        // The UDP tab keeps de with just closed, and sg; the fast entry is dropped.
        a.binding.udpTab.performClick();
        assertEquals(2, a.countries.size());
        assertEquals(Arrays.asList(closed), a.countries.get(0).getUseServerList());
        assertEquals("sg", a.countries.get(1).getCountry());
        // The stored list still has all three countries and de still has both nodes, so filtering
        // leaves CommonUtils.serverList unchanged.
        assertEquals(2, CommonUtils.serverList.get(0).getUseServerList().size());
        assertEquals(3, CommonUtils.serverList.size());
    }
}
