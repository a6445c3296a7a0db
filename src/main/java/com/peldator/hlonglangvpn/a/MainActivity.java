/*
 * Drives the main VPN screen from one state value shared through App.connectionState. A connect
 * runs from startConnect through the VPN permission, asked through the launcher and parsed by
 * parseResult before reaching MainActivityCallback mode 0, to the VPN service. Tunnel levels from
 * LogStatus are reposted to the main handler and handled in onTunnelState, which moves the state
 * between off, connecting and connected. View changes are posted as MainUiUpdater modes, so they
 * run after the fields they read are written. The connect timeout, the progress loop, the
 * connected countdown and the connection tester start on connect and are stopped together in
 * toIdle and onDestroy.
 */
package com.peldator.hlonglangvpn.a;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.R;

import com.google.android.gms.ads.nativead.NativeAd;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NativeAdPojo;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;
import com.peldator.hlonglangvpn.v.MainProgressView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import ads.preload.AdLoaderBase;
import adsdk.AdLoadRequest;
import adsdk.RequestPayload;
import app.api.ApiRequests;
import app.common.ViewFinder;
import app.crashlytics.settings.SettingsRequest;
import app.dialogutils.AlertDialogBuilder;
import app.dispatch.TaskRunnable;
import app.handlers.ActionCountDownTimer;
import app.handlers.CountdownTask;
import app.handlers.DismissListener;
import app.handlers.MainActivityCallback;
import app.handlers.MainClickListener;
import app.handlers.MainUiUpdater;
import app.handlers.UpdateDialogClickListener;
import app.tester.ConnectionTester;
import app.ui.binding.MainLayoutBinding;
import app.updatechecker.HostActivity;
import app.util.CommonUtils;
import nativead.NativeAdLoader;
import razerdp.basepopup.BasePopupWindow;
import vpn.openvpn.ConnectionLevel;
import vpn.openvpn.LogStatus;
import vpn.openvpn.OpenVpnRunner;

/**
 * The main screen: the power button connects and disconnects the VPN, the tabs pick the protocol
 * (AUTO, TCP, UDP), the server row opens the servers screen. It follows the tunnel through
 * LogStatus and keeps App.connectionState: 0 off, 1 connecting, 2 connected.
 */
public class MainActivity extends HostActivity {

    /**
     * Set in onCreate and again in onResume, so it points at the screen that was most recently
     * created or resumed.
     */
    public static MainActivity instance;
    /** The node to connect with. */
    public static NodePojo currentNode;
    /** The node shown as chosen, and once connected the connected one. */
    public static NodePojo selectedNode;

    /** The request code of the activity-result launcher. */
    public static final int LAUNCH_REQUEST = 0x4d41;
    /** The intent extra the splash passes the update text in. */
    public static final String EXTRA_UPDATE_INFO = "update_info";

    /** The views of the main layout that the UI updates write. */
    public MainLayoutBinding views;
    /** The menu's anchor, and the texts for the node and the timer. */
    public ScreenBinding binding;
    /**
     * Built on the main looper: tunnel states, progress ticks and every MainUiUpdater and
     * TaskRunnable in this class run through it.
     */
    public Handler handler;

    /** 0 AUTO, 1 TCP, 2 UDP. */
    public int protocol;
    /** The mode the last connect started with: 0 the power button, 1 a node from the servers screen. */
    public int vpnMode;
    /** The protocol the servers screen lists ("server_type"). */
    public int serverType;
    /** Connect progress in percent, shown while connecting. */
    public int progress;

    /**
     * Results arrive through onActivityResult, which hands them to deliver; parseResult turns each
     * into the value that MainActivityCallback mode 0 receives.
     */
    public ActivityResultLauncher launcher;
    public BasePopupWindow waitPopup;
    public MenuView menuView;

    /**
     * Every entry's native ad is destroyed in onDestroy before the list is cleared.
     */
    public final ArrayList<NativeAdPojo> nativeAds = new ArrayList<>();
    public NativeAdLoader adLoader;
    public boolean nativeAdDestroyed;
    public boolean adLoadFinished;
    public boolean waitingForAd;

    public Dialog loadingDialog;
    public AlertDialogBuilder disconnectDialog;
    /**
     * Replaced on each show; the previous dialog is dismissed first, so only one is ever open.
     */
    public AlertDialogBuilder updateDialog;
    /** The connect dialog: SettingsRequest's MainActivity constructor builds it. */
    public SettingsRequest connectDialog;
    /**
     * Shares the main handler; stopped in toIdle and again in onDestroy.
     */
    public ConnectionTester connectionTester;
    /** The connect timeout (ActionCountDownTimer mode 0). */
    public ActionCountDownTimer connectTimeoutTimer;
    /** Runs CountdownTask: the connected time. */
    public Timer connectedTimer;

    /** When the last connect started, in ms. */
    public long connectRequestTime;
    /** When the tunnel came up, in ms. */
    public long connectStartTime;
    /** When the tunnel went down, in ms. */
    public long connectEndTime;
    /**
     * Set by onDisconnected just before the interstitial is asked for; onAdFinished clears it
     * along with interstitialShowing.
     */
    public boolean adPending;
    public boolean interstitialShowing;

    /**
     * Null when the screen was started without an intent; either plain text or a JSON object, as
     * showUpdateDialog reads it.
     */
    public String updateInfo;

    /** The views named by what they do on this screen. */
    public static final class ScreenBinding {
        public final View menuAnchor;
        public final TextView countryText;
        public final TextView timerText;

        public ScreenBinding(View menuAnchor, TextView countryText, TextView timerText) {
            this.menuAnchor = menuAnchor;
            this.countryText = countryText;
            this.timerText = timerText;
        }
    }

    /**
     * Whatever thread LogStatus reports from, onTunnelState runs on the main looper; only the
     * level is used, and the state text, message and resource id are dropped.
     */
    private final LogStatus.StateListener stateListener = new LogStatus.StateListener() {
        @Override
        public void updateState(String state, String message, int messageRes, final ConnectionLevel level) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onTunnelState(level);
                }
            });
        }
    };

    /**
     * Ticks every 150 ms while connecting and stops by itself once the state leaves 1. Progress is
     * capped at 99, so 100 is only ever set by the connected level: from 0 it reaches 99 after 99
     * ticks, about 14.85 s.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (App.connectionState != 1) {
                // Returning without reposting is the only way the loop ends, apart from
                // removeCallbacks.
                return;
            }
            if (progress < 99) {
                progress++;
                handler.post(new MainUiUpdater(MainActivity.this, 6));
            }
            // Reposts even at 99, so the loop keeps polling the state until the tunnel is up or
            // down.
            handler.postDelayed(this, 150L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything is posted, so posted work that reads instance finds this screen.
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_main);

        views = new MainLayoutBinding(
                (LinearLayout) findViewById(R.id.main_root),
                (ConstraintLayout) findViewById(R.id.main_top_bar),
                (TextView) findViewById(R.id.main_title),
                (TextView) findViewById(R.id.main_status),
                (TextView) findViewById(R.id.main_count),
                (FrameLayout) findViewById(R.id.main_power),
                (ImageView) findViewById(R.id.main_power_icon),
                (TextView) findViewById(R.id.main_protocol),
                (LinearLayout) findViewById(R.id.main_idle),
                (ImageView) findViewById(R.id.main_flag),
                (FrameLayout) findViewById(R.id.main_overlay),
                (LinearLayout) findViewById(R.id.main_footer),
                (TextView) findViewById(R.id.main_map),
                (MainProgressView) findViewById(R.id.main_progress),
                (ConstraintLayout) findViewById(R.id.main_server),
                (TextView) findViewById(R.id.main_auto),
                (TextView) findViewById(R.id.main_tcp),
                (LinearLayout) findViewById(R.id.main_protocol_row),
                (TextView) findViewById(R.id.main_udp));
        binding = new ScreenBinding(findViewById(R.id.main_menu),
                (TextView) findViewById(R.id.main_country), (TextView) findViewById(R.id.main_timer));

        // The mode number is the only thing that links each view to its action in
        // MainClickListener; changing a number routes that tap elsewhere.
        binding.menuAnchor.setOnClickListener(new MainClickListener(this, 0));
        findViewById(R.id.main_refresh).setOnClickListener(new MainClickListener(this, 1));
        views.contentFrame.setOnClickListener(new MainClickListener(this, 2));
        views.autoLabel.setOnClickListener(new MainClickListener(this, 3));
        views.protocolText.setOnClickListener(new MainClickListener(this, 4));
        views.tcpLabel.setOnClickListener(new MainClickListener(this, 5));
        views.udpLabel.setOnClickListener(new MainClickListener(this, 6));
        views.bottomLayout.setOnClickListener(new MainClickListener(this, 7));
        findViewById(R.id.main_update).setOnClickListener(new MainClickListener(this, 8));
        views.footerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MapActivity.class));
            }
        });

        // The parser runs before the callback, so the callback only ever sees a String such as
        // "node", "vpn" or "app", or null.
        launcher = new ActivityResultLauncher(this, LAUNCH_REQUEST, new ActivityResultLauncher.Parser() {
            @Override
            public Object parse(Intent launched, int resultCode, Intent data) {
                return parseResult(launched, resultCode, data);
            }
        }, new MainActivityCallback(this, 0));
        connectionTester = new ConnectionTester(handler);
        // Removed again in onDestroy, so each screen registers once and stops getting levels when
        // it is torn down.
        LogStatus.addStateListener(stateListener);

        updateInfo = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_UPDATE_INFO);
        // The update button is hidden when the text is null or empty, the same test
        // showUpdateDialog uses to show nothing.
        findViewById(R.id.main_update).setVisibility(TextUtils.isEmpty(updateInfo) ? View.GONE : View.VISIBLE);

        handler.post(new MainUiUpdater(this, 0));
        // When the screen is recreated while connected, the tabs follow the connected node;
        // otherwise protocol keeps its default of 0, AUTO.
        if (App.connectionState == 2 && selectedNode != null) {
            protocol = selectedNode.getProcType();
        }
        serverType = protocol;
        // With true, refreshAll keeps currentNode as it is instead of picking one again.
        refreshAll(true);
        loadNativeAd();
        // Started by the screen itself, so a version the user chose to ignore is not shown again
        // unless it is forced.
        showUpdateDialog(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        try {
            if (App.instance != null && App.instance.splashAdManager != null) {
                // Lets the splash ad manager show its ads over this screen; any failure is only
                // logged.
                App.instance.splashAdManager.activity = this;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The launcher gets the first chance; only results it does not claim, or all results when
        // it is missing, reach the default handling.
        if (launcher == null || !launcher.deliver(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * What MainActivityCallback mode 0 receives: a "result" the launched screen sets ("node" from
     * the servers screen); for the system's VPN permission "vpn" when allowed, "app" when not;
     * for a screen of this app that only answers OK, "node".
     */
    public final Object parseResult(Intent launched, int resultCode, Intent data) {
        // An explicit result extra wins over the result code and the launched intent.
        if (data != null && data.getExtras() != null) {
            String result = data.getStringExtra(ServersActivity.EXTRA_RESULT);
            if (result != null) {
                return result;
            }
        }
        // An intent with no component or with another package's component, such as the one
        // VpnService.prepare returns, counts as the permission request: RESULT_OK gives "vpn",
        // anything else "app".
        boolean ownScreen = launched != null && launched.getComponent() != null
                && getPackageName().equals(launched.getComponent().getPackageName());
        if (!ownScreen) {
            return resultCode == RESULT_OK ? "vpn" : "app";
        }
        // One of this app's screens that answers OK without an extra gives "node"; if it is
        // cancelled the result is null.
        return resultCode == RESULT_OK ? "node" : null;
    }

    @Override
    public void onBackPressed() {
        try {
            // The ad manager is expected to end the exit through onAdFinished; if it throws, the
            // screen closes at once through onAdFinished(true).
            App.instance.getAdManager().onMainActivityExit(this);
        } catch (Exception e) {
            e.printStackTrace();
            onAdFinished(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener goes first, so no new tunnel level is posted while timers and ads are torn
        // down.
        LogStatus.removeStateListener(stateListener);
        handler.removeCallbacks(progressRunnable);
        if (connectTimeoutTimer != null) {
            connectTimeoutTimer.cancel();
        }
        stopConnectedTimer();
        connectionTester.stop();
        for (NativeAdPojo pojo : nativeAds) {
            if (pojo.getNativeAd() != null) {
                pojo.getNativeAd().destroy();
            }
        }
        nativeAds.clear();
        if (connectDialog != null) {
            // Dismissed here so the connect dialog does not outlive the activity's window.
            connectDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /** Two digits: 5 gives "05", 42 gives "42". */
    public static String formatTimeUnit(MainActivity activity, int value) {
        // Locale.ROOT keeps ASCII digits on any device locale; values above 99 print in full, so
        // 123 gives "123".
        return String.format(Locale.ROOT, "%02d", value);
    }

    // ---- the tunnel's states ----

    private void onTunnelState(ConnectionLevel level) {
        switch (level) {
            case LEVEL_CONNECTING:
                // Repeated connecting reports redraw only once, when the state first changes to 1.
                if (App.connectionState != 1) {
                    App.connectionState = 1;
                    handler.post(new MainUiUpdater(this, 4));
                }
                break;
            case LEVEL_CONNECTED:
                App.connectionState = 2;
                // The node that was being connected becomes the shown and connected one;
                // refreshProtocol and refreshAll read it from here on.
                selectedNode = currentNode;
                progress = 100;
                connectStartTime = System.currentTimeMillis();
                // Cancelled so onConnectTimeout cannot fire on a tunnel that is already up.
                if (connectTimeoutTimer != null) {
                    connectTimeoutTimer.cancel();
                }
                handler.removeCallbacks(progressRunnable);
                // Progress (mode 6, now at 100) is posted before the state redraw (mode 4), and
                // both run after the fields above are set.
                handler.post(new MainUiUpdater(this, 6));
                handler.post(new MainUiUpdater(this, 4));
                selectNode(selectedNode);
                startConnectedTimer();
                reportConnected();
                // The interstitial, app-open and splash ads are preloaded once the tunnel is up.
                App.instance.getAdManager().interstitialPreloader.load();
                App.instance.getAdManager().appOpenPreloader.load();
                App.instance.splashAdManager.preload();
                // Disables the power button; nothing in this class calls setBusy(false).
                setBusy(true);
                handler.post(new MainUiUpdater(this, 8));
                break;
            default:
                // Every other level counts as off. The end time is only written when leaving
                // connecting or connected, so a second off report does not overwrite it.
                boolean wasUp = App.connectionState != 0;
                App.connectionState = 0;
                if (wasUp) {
                    connectEndTime = System.currentTimeMillis();
                }
                toIdle();
                if (connectDialog != null) {
                    connectDialog.dismissDialog();
                }
                break;
        }
    }

    /** Back to off: timers, the connect timeout and the tester stop; the button shows idle. */
    private void toIdle() {
        if (connectTimeoutTimer != null) {
            connectTimeoutTimer.cancel();
        }
        handler.removeCallbacks(progressRunnable);
        stopConnectedTimer();
        connectionTester.stop();
        progress = 0;
        // The idle redraw (mode 1) is posted before the state redraw (mode 4).
        handler.post(new MainUiUpdater(this, 1));
        handler.post(new MainUiUpdater(this, 4));
    }

    private void startConnectedTimer() {
        // Stops any earlier countdown first, so only one Timer ever runs.
        stopConnectedTimer();
        long seconds = App.instance == null ? 0 : App.instance.disconnectSeconds;
        // One-element array shared by CountdownTask and the kind 9 TaskRunnable, so both see the
        // same remaining time; for example, 1800 seconds gives 1,800,000 ms. With App.instance
        // null it starts at 0.
        long[] remaining = {seconds * 1000L};
        connectedTimer = new Timer("connected-time");
        CountdownTask task = new CountdownTask(this, remaining);
        // The first value is shown on the main thread; the Timer's own background thread makes the
        // first tick after 1 s and then one every second.
        handler.post(new TaskRunnable(9, task, remaining));
        connectedTimer.schedule(task, 1000L, 1000L);
    }

    private void stopConnectedTimer() {
        if (connectedTimer != null) {
            connectedTimer.cancel();
            connectedTimer = null;
        }
        if (binding != null) {
            // Resets the timer text on every stop, including the stop at the start of each new
            // countdown; binding is checked because toIdle and onDestroy can run before or after
            // it is set.
            binding.timerText.setText(R.string.main_timer_zero);
        }
    }

    private void reportConnected() {
        try {
            // Whole seconds from the connect request to the tunnel coming up: 4,750 ms gives 4.
            int seconds = (int) Math.floor((System.currentTimeMillis() - connectRequestTime) / 1000L);
            String nodeInfo = ApiRequests.buildNodeInfo(currentNode, 1, 0, seconds, 0);
            App.instance.getStatsReporter().reportSimple(nodeInfo);
        } catch (Exception e) {
            // A failed report is only logged, so reporting cannot break the connected path.
            e.printStackTrace();
        }
    }

    // ---- what the handlers call ----

    /** After the VPN permission was refused: back to the state connectionState says. */
    public void refreshState(boolean connected) {
        if (connected) {
            // Connected: only the state (mode 4) and progress (mode 6) are redrawn; anything else
            // forces the state to off.
            handler.post(new MainUiUpdater(this, 4));
            handler.post(new MainUiUpdater(this, 6));
            return;
        }
        App.connectionState = 0;
        toIdle();
    }

    /**
     * Mode 1 connects with currentNode (a node came back from the servers screen); any mode goes
     * on with a connect that waited for the VPN permission.
     */
    public void updateConnectionMode(int mode) {
        vpnMode = mode;
        // State 1 means a connect was waiting for the VPN permission, so only the service is
        // started; state 0 starts a new connect; with state 2 only vpnMode changes.
        if (App.connectionState == 1) {
            startVpnService();
        } else if (App.connectionState == 0) {
            startConnect(mode);
        }
    }

    /** Shows the node as the chosen one (TaskRunnable 8 writes its country). */
    public void selectNode(NodePojo node) {
        if (node == null) {
            // A null node shows the fast-server label at once, without the post that a real node
            // goes through.
            binding.countryText.setText(R.string.main_fast_server);
            return;
        }
        // The country is written later on the main thread, after the current work finishes.
        handler.post(new TaskRunnable(8, this, node));
    }

    /** Shows the native ad in the ad panel. */
    public void renderNativeAd(NativeAd nativeAd) {
        // Does nothing before onCreate has set binding.
        if (nativeAd == null || binding == null) {
            return;
        }
        FrameLayout container = findViewById(R.id.main_ad);
        // Cleared first, so repeated calls replace the panel's content instead of stacking views.
        container.removeAllViews();
        TextView adView = new TextView(this);
        adView.setText(R.string.main_ad_label);
        adView.setTextColor(getColor(R.color.main_text));
        adView.setBackgroundColor(getColor(R.color.main_panel));
        adView.setGravity(Gravity.CENTER);
        // 64 dp in pixels: at density 2.0 the minimum height is 128 px.
        adView.setMinHeight((int) (64 * getResources().getDisplayMetrics().density));
        container.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Redraws the screen from the state. With fromStart false (the refresh button) and the VPN
     * off, the node is picked again from the stored lists for the protocol.
     */
    public void refreshAll(boolean fromStart) {
        if (!fromStart && App.connectionState == 0) {
            // Only the refresh button with the VPN off picks again; while connecting or connected
            // the node stays as it is.
            currentNode = pickNode(protocol);
        }
        // While connected the connected node is shown; in every other state currentNode is.
        NodePojo shown = App.connectionState == 2 && selectedNode != null ? selectedNode : currentNode;
        selectNode(shown);
        handler.post(new MainUiUpdater(this, 2));
        handler.post(new MainUiUpdater(this, 4));
        // The progress view is only redrawn when connected.
        if (App.connectionState == 2) {
            handler.post(new MainUiUpdater(this, 6));
        }
    }

    /**
     * Starts a connect: picks currentNode from the stored lists when none is chosen (or, from the
     * power button, when it is not of the tab's protocol), connectionState 1, the connecting state, the
     * connect timeout, the VPN permission (asked through the launcher when needed), then the
     * service.
     */
    public void startConnect(int mode) {
        try {
            vpnMode = mode;
            // From the power button with tab TCP (1) and a UDP node (2) chosen, a new node is
            // picked; mode 1 keeps the node from the servers screen whatever the tab, and AUTO (0)
            // never forces a new pick.
            if (currentNode == null || (mode != 1 && protocol != 0 && currentNode.getProcType() != protocol)) {
                currentNode = pickNode(protocol);
            }
            if (currentNode == null) {
                // No node at all: a toast, and the state and timers are left untouched.
                Toast.makeText(this, R.string.main_no_server, Toast.LENGTH_SHORT).show();
                return;
            }
            selectNode(currentNode);
            // Read by reportConnected to time the connect.
            connectRequestTime = System.currentTimeMillis();
            progress = 0;
            // Set before the permission check, so updateConnectionMode sees 1 and only starts the
            // service once the permission comes back.
            App.connectionState = 1;
            handler.post(new MainUiUpdater(this, 3));
            handler.post(new MainUiUpdater(this, 4));
            // Removed before posting, so at most one progress loop runs.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 150L);

            if (connectTimeoutTimer != null) {
                connectTimeoutTimer.cancel();
            }
            // A configured timeout of 0 or less falls back to 15,000 ms, counted in 1,000 ms
            // steps; mode 0 is the connect timeout.
            long timeout = HostActivity.connectTimeout > 0 ? HostActivity.connectTimeout : 15000L;
            connectTimeoutTimer = new ActionCountDownTimer(this, timeout, 1000L, 0);
            connectTimeoutTimer.start();

            // VpnService.prepare returns null when the app already holds the VPN permission;
            // otherwise the system dialog is launched, and the connect goes on through the
            // launcher's result.
            Intent permission = VpnService.prepare(this);
            if (permission != null) {
                launcher.launch(permission);
                return;
            }
            startVpnService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startVpnService() {
        try {
            startService(new Intent(this, HLLVPNService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first node of the stored lists (priority countries first) whose protocol matches; with
     * protocol 0 (AUTO) any node.
     */
    public static NodePojo pickNode(int protocol) {
        ArrayList<CountryPojo> countries = CommonUtils.serverList;
        // No server lists yet gives null, which startConnect reports with a toast.
        if (countries == null) {
            return null;
        }
        // The order of the stored lists decides: the first matching node wins, so with protocol 2
        // the first UDP node of the first country that has one is returned. Countries with a null
        // list are skipped.
        for (CountryPojo country : countries) {
            ArrayList<NodePojo> nodes = country.getUseServerList();
            if (nodes == null) {
                continue;
            }
            for (NodePojo node : nodes) {
                if (protocol == 0 || node.getProcType() == protocol) {
                    return node;
                }
            }
        }
        return null;
    }

    /** Tab 0 AUTO, 1 TCP, 2 UDP; while off, a chosen node of the other protocol is let go. */
    public void selectTab(int tab) {
        protocol = tab;
        // The servers screen lists the same protocol the tab shows.
        serverType = tab;
        // Only while off, and only for TCP or UDP: a connected node is never cleared, and AUTO
        // keeps any node.
        if (App.connectionState == 0 && tab != 0 && currentNode != null && currentNode.getProcType() != tab) {
            currentNode = null;
            selectNode(null);
        }
        handler.post(new MainUiUpdater(this, 2));
    }

    /**
     * The update dialog, from the splash's update text: plain text, or JSON with "content", "force"
     * and "url". Not shown when empty. Its ignore button is UpdateDialogClickListener; a forced one
     * comes back. The update button shows it whether or not this version was ignored.
     */
    public void showUpdateDialog() {
        showUpdateDialog(false);
    }

    /** byItself (the screen's start): not shown when this version was ignored and it is not forced. */
    private void showUpdateDialog(boolean byItself) {
        try {
            // Nothing to show, or the screen is closing.
            if (TextUtils.isEmpty(updateInfo) || isFinishing()) {
                return;
            }
            String message = updateInfo;
            boolean force = false;
            String url = null;
            // Parsed as JSON only when the trimmed text starts with a brace; a malformed object
            // throws, and the catch below means no dialog is shown.
            if (updateInfo.trim().startsWith("{")) {
                JSONObject json = new JSONObject(updateInfo);
                message = json.optString("content", updateInfo);
                // "force" may be a boolean or a number: {"force":1} is not a boolean, so the
                // fallback optInt("force", 0) == 1 gives true.
                force = json.optBoolean("force", json.optInt("force", 0) == 1);
                url = json.optString("url", null);
            }
            String version = ViewFinder.getVersionName(this);
            // The stored ignore_version is compared with this app's version name; a match skips
            // the dialog only when it was not forced and the screen itself asked for it.
            if (byItself && !force && version != null && version.equals(ViewFinder.getString("ignore_version", null))) {
                return;
            }
            // Without a url the button opens the app's store listing for this package name.
            final String link = url != null && !url.isEmpty() ? url
                    : "https://play.google.com/store/apps/details?id=" + getPackageName();
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            updateDialog = new AlertDialogBuilder(this, 12);
            updateDialog.setTitle(getString(R.string.main_update_title));
            updateDialog.setMessage(message);
            // A forced update cannot be dismissed with back or an outside tap.
            updateDialog.setCancelable(!force);
            updateDialog.setPositiveButton(getString(R.string.main_update_now), true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The ignore button gets the force flag, which decides whether the dialog comes back.
            updateDialog.setNegativeButton(getString(R.string.main_update_ignore), new UpdateDialogClickListener(this, force));
            updateDialog.dialog.setOnDismissListener(new DismissListener(this, 0));
            // The native-ad panel is set to gone while the update dialog is up; DismissListener
            // mode 0 runs when the dialog closes.
            setPanelState(0);
            updateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the tunnel (both values stop the process through OpenVpnRunner.stopProcess): true when
     * it was connected, false when the connect is cancelled.
     */
    public void disconnect(boolean wasConnected) {
        // The state goes to 0 at once rather than waiting for the tunnel's own off report; when
        // that report arrives, wasUp is already false, so connectEndTime is not overwritten.
        OpenVpnRunner.stopProcess();
        if (wasConnected) {
            connectEndTime = System.currentTimeMillis();
        }
        App.connectionState = 0;
        toIdle();
    }

    /** After a disconnect: the screen is reset and the main interstitial is offered. */
    public void onDisconnected() {
        binding.timerText.setText(R.string.main_timer_zero);
        selectNode(currentNode);
        try {
            // Both flags are set before the call. If showMainInterstitial ends synchronously
            // through onAdFinished, for example when no ad is ready, adPending is already false
            // and interstitialShowing is cleared here; otherwise both stay set until the ad's
            // callback ends it.
            adPending = true;
            interstitialShowing = true;
            App.instance.getAdManager().showMainInterstitial(this);
            if (!adPending) {
                interstitialShowing = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while showing leaves no ad pending, so the screen does not wait for one.
            adPending = false;
            interstitialShowing = false;
        }
    }

    /** Protocol labels follow the connected node. */
    public void refreshProtocol() {
        NodePojo node = selectedNode;
        if (App.connectionState == 2 && node != null) {
            // Node types other than 1 and 2 map to AUTO: a procType of 3 gives 0.
            protocol = node.getProcType() == 1 || node.getProcType() == 2 ? node.getProcType() : 0;
            serverType = protocol;
        }
        handler.post(new MainUiUpdater(this, 2));
    }

    /** The native-ad panel: 0 gone, 1 invisible, 2 shown. */
    public void setPanelState(int state) {
        if (binding == null) {
            return;
        }
        // Any state other than 1 or 2 hides the panel entirely.
        findViewById(R.id.main_ad).setVisibility(state == 2 ? View.VISIBLE : state == 1 ? View.INVISIBLE : View.GONE);
    }

    /** While busy (the connect dialog is up) the power button takes no taps. */
    public void setBusy(boolean busy) {
        if (views != null) {
            // Enabled is the inverse of busy; views is null only before onCreate has set it.
            views.contentFrame.setEnabled(!busy);
        }
    }

    /** The connect timed out: the process is stopped and the screen goes back to off. */
    public void onConnectTimeout() {
        // The same stop and reset as disconnect(false), plus a toast; connectEndTime is not
        // written.
        OpenVpnRunner.stopProcess();
        App.connectionState = 0;
        toIdle();
        try {
            Toast.makeText(this, R.string.main_connect_timeout, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** An ad (or its absence) is done; with exit set the screen closes. */
    public void onAdFinished(boolean exit) {
        adPending = false;
        // Both flags are cleared whether or not the screen closes.
        interstitialShowing = false;
        if (exit) {
            finish();
        }
    }

    /** The exit app-open ad is done. */
    public void onAppOpenAdFinished(boolean exit) {
        // The exit app-open ad ends the same way as the interstitial.
        onAdFinished(exit);
    }

    /** Loads the main native ad (place 2); the first one loaded is rendered. */
    private void loadNativeAd() {
        try {
            // Place 2 has no ad id: no loader is made and waitingForAd stays false.
            String adId = AdLoaderBase.resolveAdId(2);
            if (adId == null) {
                return;
            }
            // Load results go to MainActivityCallback mode 1.
            adLoader = new NativeAdLoader(this, adId, new MainActivityCallback(this, 1));
            // Set before load, so a result delivered during the call already sees it.
            waitingForAd = true;
            adLoader.load(new AdLoadRequest(new RequestPayload(7)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
