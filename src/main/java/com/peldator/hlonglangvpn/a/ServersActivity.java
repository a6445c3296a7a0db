/*
 * Builds the servers screen from CommonUtils.serverList: serverNodes gathers every stored node,
 * while countries holds filtered copies for the expandable list. onCreate restores the earlier
 * choice, wires the buttons and tabs, and starts refreshNodes. Its worker thread measures each
 * node and posts every result back through the main-thread handler, so node speeds and
 * pendingNodes only change on the UI thread. Tab clicks refilter through selectProcType, and
 * connect stores the node in MainActivity.currentNode and returns a result before finishing.
 */
package com.peldator.hlonglangvpn.a;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import app.adapter.CountryNodeAdapter;
import app.handlers.EmptyServerListPredicate;
import app.handlers.FilterPredicate;
import app.handlers.ServerActionClickListener;
import app.handlers.ServerChildClickListener;
import app.handlers.ServersClickListener;
import app.handlers.ServersUiRunnable;
import app.ui.binding.ServersLayoutBinding;
import app.updatechecker.HostActivity;
import app.util.CommonUtils;
import common.ActivityHolder;
import loading.dialog.LoadingDialog;
import loading.dialog.LoadingDialogBuilder;
import popup.LoadingPopup;

/**
 * The servers screen: the stored countries with their nodes, each node's speed (the time a TCP
 * connection to its ip and port takes), choosing a node and connecting with it.
 * <p>
 * procType comes from the intent extra "server_type": 1 shows the TCP nodes, 2 the UDP nodes and
 * any other value every node. The TCP and UDP tabs change it.
 */
public final class ServersActivity extends HostActivity {

    /** A speed not measured yet; every measurement replaces it. */
    public static final int SPEED_UNKNOWN = 99999;
    /** The speed given to a node that could not be reached. */
    public static final int SPEED_UNREACHABLE = 9999;
    /** How long one speed measurement may wait for the connection, in ms. */
    public static final int SPEED_TIMEOUT = 3000;
    /** The extra holding the result MainActivity's launcher receives ("node"). */
    public static final String EXTRA_RESULT = "result";

    public ServersActivity thisActivity;
    public ServersActivity context;

    // Countries shown by the adapter: copies of the stored ones, holding only the nodes of procType.
    public final ArrayList<CountryPojo> countries = new ArrayList<>();
    // Every node of the stored lists: the nodes a refresh measures.
    public final ArrayList<NodePojo> serverNodes = new ArrayList<>();
    // Nodes measured by the current refresh.
    public final ArrayList<NodePojo> pendingNodes = new ArrayList<>();

    /**
     * findNode returns the instance from serverNodes, which is the same object the filtered
     * country copies hold, so speeds set by a refresh show on the chosen node too.
     */
    public NodePojo selectedNode;
    public NodePojo lastNode;
    public long lastRefreshTime = 0;

    public LoadingDialog loadingDialog;
    public LoadingDialogBuilder progressBuilder;
    public CountDownTimer countDownTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ServersLayoutBinding binding;
    public CountryNodeAdapter adapter;
    public LoadingPopup loadingPopup;

    public int procType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        context = this;
        // A missing extra gives 0, which shows every node.
        procType = getIntent().getIntExtra("server_type", 0);

        binding = ServersLayoutBinding.bind(getLayoutInflater().inflate(R.layout.activity_servers, null));
        setContentView(binding.rootLayout);

        // The stored lists stay whole: only copies are filtered.
        ArrayList<CountryPojo> stored = CommonUtils.serverList;
        if (stored != null) {
            // Only the node lists are joined; a country whose list is null adds nothing, and a
            // node listed under two countries is added twice.
            for (CountryPojo country : stored) {
                if (country.getUseServerList() != null) serverNodes.addAll(country.getUseServerList());
            }
        }
        loadCountries();

        // The node chosen before is shown as chosen, if the list still holds it.
        selectedNode = findNode(MainActivity.selectedNode != null ? MainActivity.selectedNode : MainActivity.currentNode);

        adapter = new CountryNodeAdapter(this, countries);
        binding.serverList.setAdapter(adapter);
        binding.serverList.setOnChildClickListener(new ServerChildClickListener(this));

        binding.backIcon.setOnClickListener(new ServersClickListener(this, 0));
        binding.refreshIcon.setOnClickListener(new ServersClickListener(this, 1));
        binding.connectButton.setOnClickListener(new ServersClickListener(this, 2));
        // The tabs reach the activity through an ActivityHolder, with mode 0 for TCP and mode 1
        // for UDP.
        ActivityHolder holder = new ActivityHolder(this);
        binding.tcpTab.setOnClickListener(new ServerActionClickListener(holder, 0));
        binding.udpTab.setOnClickListener(new ServerActionClickListener(holder, 1));
        showTabs();

        // Mode 0 is posted after the adapter is set, so it runs with the list in place; mode 2 is
        // queued only when an earlier choice was found.
        handler.post(new ServersUiRunnable(this, 0));
        if (selectedNode != null) handler.post(new ServersUiRunnable(this, 2));
        refreshNodes();
        // Starts the servers interstitial preload through the app's ad manager while this screen
        // is up.
        com.peldator.hlonglangvpn.core.App.instance.getAdManager().serversPreloader.load();
    }

    @Override
    protected void onDestroy() {
        // Pending posts from the speed worker are dropped; the worker itself stops at its next
        // node because it checks isFinishing and isDestroyed.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
        if (loadingPopup != null) loadingPopup.dismiss();
        if (loadingDialog != null) loadingDialog.dismissDialog();
        super.onDestroy();
    }

    /**
     * Fills countries with copies of the stored countries that keep only the nodes of procType
     * (FilterPredicate 0); countries left without nodes are dropped (EmptyServerListPredicate).
     */
    public void loadCountries() {
        // Clears first, so a second call after a tab change rebuilds the list instead of appending
        // to it.
        countries.clear();
        ArrayList<CountryPojo> stored = CommonUtils.serverList;
        if (stored == null) return;
        for (CountryPojo country : stored) {
            CountryPojo copy = new CountryPojo();
            copy.setCountry(country.getCountry());
            copy.setProcType(country.getProcType());
            // Filtering works on this copy, so removing nodes leaves the stored list whole; a null
            // list becomes empty and its country is then dropped.
            ArrayList<NodePojo> nodes = country.getUseServerList() == null ? new ArrayList<>() : new ArrayList<>(country.getUseServerList());
            // With procType 0, or any value other than 1 and 2, no node is removed.
            if (procType == 1 || procType == 2) nodes.removeIf(new FilterPredicate(0, this));
            copy.setUseServerList(nodes);
            countries.add(copy);
        }
        // Runs after every country has been added, so the adapter never gets an empty group.
        countries.removeIf(new EmptyServerListPredicate());
    }

    /**
     * Measures every node again on a worker thread, under the loading popup (gone 3 s later). Each
     * node shows its spinner (SPEED_UNKNOWN) until its measurement is stored; then it joins
     * pendingNodes and the list and the speed line are shown again.
     */
    public void refreshNodes() {
        // A snapshot of serverNodes, so the worker iterates a list that the UI thread cannot
        // change under it.
        final ArrayList<NodePojo> nodes = new ArrayList<>(serverNodes);
        // Reset on the calling thread before the worker starts, so every node shows its spinner at
        // once.
        for (NodePojo node : nodes) node.setSpeed(SPEED_UNKNOWN);
        handler.post(new ServersUiRunnable(this, 1));
        handler.post(new ServersUiRunnable(this, 4));

        // Measurements run one after another, so unreachable nodes add up: 10 of them can take up
        // to 10 × 3000 ms, or 30 s, in one refresh.
        new Thread(() -> {
            for (NodePojo node : nodes) {
                // Checked before each node, so a closed screen stops the worker at its next step
                // rather than at once.
                if (isFinishing() || isDestroyed()) return;
                final int speed = measureSpeed(node);
                // The setSpeed and the add run on the main thread in post order, ahead of the two
                // UI posts queued right after them.
                handler.post(() -> {
                    node.setSpeed(speed);
                    pendingNodes.add(node);
                });
                handler.post(new ServersUiRunnable(this, 4));
                handler.post(new ServersUiRunnable(this, 6));
            }
            // Without a chosen node the speed line's spinner has nothing to wait for.
            handler.post(() -> {
                if (selectedNode == null) new ServersUiRunnable(this, 5).run();
            });
        }, "servers-speed").start();
    }

    /**
     * The time a TCP connection to the node's ip and port takes, in ms; SPEED_UNREACHABLE when it
     * fails or takes longer than SPEED_TIMEOUT.
     */
    public static int measureSpeed(NodePojo node) {
        // nanoTime is monotonic, so a clock change cannot skew the result; the difference is
        // divided by 1,000,000 to give ms, e.g. 42,000,000 ns gives 42.
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            // Name resolution falls inside the timed span because start is taken before the
            // address is built; a port that is not a number makes parseInt throw, and it counts as
            // unreachable like a failed connect.
            socket.connect(new InetSocketAddress(node.getIp(), Integer.parseInt(node.getPort().trim())), SPEED_TIMEOUT);
            // A connect that exceeds SPEED_TIMEOUT throws instead of returning, so a measured
            // value stays at about 3000 ms or below.
            return (int) ((System.nanoTime() - start) / 1000000L);
        } catch (Exception e) {
            return SPEED_UNREACHABLE;
        }
    }

    /** Connects with the node: MainActivity receives "node" and connects with currentNode. */
    public void connect(NodePojo node) {
        // Set before the result is returned, so the node is in place when MainActivity handles
        // "node".
        MainActivity.currentNode = node;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, "node");
        setResult(RESULT_OK, data);
        finish();
    }

    /** Chooses the node: the tick moves to its row and the speed line shows its speed. */
    public void onNodeSelected(NodePojo node) {
        // Stored here and on MainActivity, so reopening the screen restores the choice through
        // findNode.
        selectedNode = node;
        MainActivity.selectedNode = node;
        handler.post(new ServersUiRunnable(this, 4));
        // Mode 2 is posted only while the node's speed is still SPEED_UNKNOWN, that is, not yet
        // measured by the current refresh.
        if (node.getSpeed() == SPEED_UNKNOWN) handler.post(new ServersUiRunnable(this, 2));
        handler.post(new ServersUiRunnable(this, 6));
    }

    /** The TCP tab. */
    public void onTcpTabClick() {
        selectProcType(1);
    }

    /** The UDP tab. */
    public void onUdpTabClick() {
        selectProcType(2);
    }

    private void selectProcType(int type) {
        // Tapping the tab that is already chosen does nothing, so the list is not rebuilt.
        if (procType == type) return;
        procType = type;
        // Expanded groups are kept by position, so they are closed before the list changes.
        for (int i = 0; i < countries.size(); i++) binding.serverList.collapseGroup(i);
        loadCountries();
        showTabs();
        // The adapter holds this same countries list, which was refilled in place, so notifying it
        // is enough.
        adapter.notifyDataSetChanged();
        handler.post(new ServersUiRunnable(this, 0));
    }

    private void showTabs() {
        // Only the matching tab is highlighted; with procType 0 both tabs use the normal color.
        binding.tcpTab.setTextColor(getColor(procType == 1 ? R.color.servers_tab_selected : R.color.servers_tab_normal));
        binding.udpTab.setTextColor(getColor(procType == 2 ? R.color.servers_tab_selected : R.color.servers_tab_normal));
    }

    /** The listed node with the same ip and port, or null. */
    private NodePojo findNode(NodePojo node) {
        if (node == null) return null;
        for (NodePojo listed : serverNodes) {
            // The first match in serverNodes wins, so for duplicates the earliest listed object is
            // returned.
            if ((listed.getIp() + listed.getPort()).equals(node.getIp() + node.getPort())) return listed;
        }
        return null;
    }
}
