/*
 * Runs at most one OpenVPN child process behind an Android VPN interface. onStartCommand takes the
 * chosen node and hands it to startTunnel. Under the service lock, startTunnel retires the
 * previous runner, opens a fresh interface, and launches the runner and a separate thread that
 * writes the config. The running flag, guarded by the same lock, marks a live run; onProcessExit
 * and onDestroy clear it and tear down the receiver and the interface, and only the first of them
 * per run does that work. The final stopSelf is posted to the main looper, so a start that arrives
 * in between keeps the service alive.
 */
package com.peldator.hlonglangvpn.server.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.m.NodePojo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import app.common.ViewFinder;
import app.util.CommonUtils;
import app.dispatch.TaskRunnable;
import remote.aidl.RemoteServiceStub;
import vpn.openvpn.ConnectionLevel;
import vpn.openvpn.LogStatus;
import vpn.openvpn.OpenVpnRunner;
import vpn.openvpn.ReceiverState;

/**
 * The VPN service. A start builds the OpenVPN config from MainActivity.currentNode, opens the
 * tunnel interface, copies the OpenVPN binary from the assets into the cache dir, runs it through
 * an OpenVpnRunner and writes the config to its stdin. States go out through LogStatus:
 * CONNECTING when the runner starts, CONNECTED once the process has taken its config; the runner
 * reports NOPROCESS when the process ends. SettingActivity binds through LocalBinder.
 */
public class HLLVPNService extends VpnService {

    public static final String CHANNEL_ID = "hll_vpn_state";

    /** Whether the connection notification is shown ("allow_notify", on by default). */
    public boolean notificationEnabled = true;
    /**
     * One fixed id, so every start updates the same foreground notification instead of adding
     * another.
     */
    public int notificationId = 0x484c4c;
    /** Built in onCreate, so it is there whenever the notification switch asks for it. */
    public Notification notification;
    /** The network receiver of the current run; TaskRunnable 3 attaches and registers it. */
    public ReceiverState networkReceiver;
    public OpenVpnRunner runner;
    public ParcelFileDescriptor tunnel;

    /**
     * volatile because the runnable posted at the end of onProcessExit reads it on the main thread
     * without holding the lock.
     */
    private volatile boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocalBinder binder = new LocalBinder();

    /** The binder a screen of this app gets when it binds without the VpnService action. */
    public final class LocalBinder extends RemoteServiceStub {
        public HLLVPNService getService() {
            return HLLVPNService.this;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            notificationEnabled = ViewFinder.getBoolean("allow_notify", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notification = buildNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with the VpnService action and must get the platform's binder; only
        // other binds receive LocalBinder.
        if (intent != null && VpnService.SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NodePojo node = MainActivity.currentNode;
        if (node == null) {
            // With no node chosen there is nothing to run, so the screen is told NOPROCESS and the
            // service stops at once.
            LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
            stopSelf();
            return START_NOT_STICKY;
        }
        // With notifications turned off, the service is never made foreground.
        if (notificationEnabled) {
            try {
                startForeground(notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startTunnel(node);
        return START_NOT_STICKY;
    }

    /** Starts a new OpenVPN process for the node, replacing the one that runs. */
    public final void startTunnel(NodePojo node) {
        // Built before the lock is taken; it may fall back to the first shared certificate.
        final String config = buildConfig(node);
        String binary;
        try {
            // The binary is copied again on every start. If the copy fails, the run ends before
            // any state except NOPROCESS is reported.
            binary = copyBinary();
        } catch (Exception e) {
            e.printStackTrace();
            LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
            stopSelf();
            return;
        }

        synchronized (this) {
            // The runner it replaces is marked stopped first, so its end reports nothing.
            OpenVpnRunner old = runner;
            if (old != null) {
                old.stopped = true;
                // process is a static of OpenVpnRunner, so this destroys whichever process is
                // current, which is the old runner's process.
                Process oldProcess = OpenVpnRunner.process;
                if (oldProcess != null) {
                    oldProcess.destroy();
                }
            }
            // openTunnel closes the previous interface before establishing the new one.
            openTunnel(node);
            // Set before the runner thread starts, so that the first exit of this run passes the
            // check in onProcessExit.
            running = true;
            String[] command = {binary, "--config", "stdin"};
            String libDir = getApplicationInfo().nativeLibraryDir;
            if (libDir == null) {
                // Falls back to a lib directory beside the cache directory when the application
                // info gives none.
                libDir = new File(getCacheDir().getParentFile(), "lib").getAbsolutePath();
            }
            final OpenVpnRunner newRunner = new OpenVpnRunner(this, command, libDir,
                    getCacheDir().getAbsolutePath());
            runner = newRunner;
            ReceiverState oldReceiver = networkReceiver;
            networkReceiver = new ReceiverState();

            LogStatus.updateState("CONNECTING", "Connecting.", R.string.state_connecting, ConnectionLevel.LEVEL_CONNECTING);
            new Thread(newRunner, "OpenVPNProcessThread").start();
            // The previous receiver is handed to TaskRunnable 3 on the main looper rather than
            // being detached here under the lock.
            handler.post(new TaskRunnable(3, this, oldReceiver));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    writeConfig(newRunner, config);
                }
            }, "OpenVPNConfigWriter").start();
        }
    }

    /** Waits for the process's stdin, writes the config and reports CONNECTED once it is taken. */
    final void writeConfig(OpenVpnRunner target, String config) {
        try {
            // Blocks until the runner supplies the process's stdin; if the process fails to start,
            // this throws and the catch below takes over.
            OutputStream stdin = (OutputStream) target.task.get();
            stdin.write(config.getBytes(StandardCharsets.UTF_8));
            stdin.flush();
            // Closing stdin ends the input that "--config stdin" reads, so the process can go on
            // with the config.
            stdin.close();
            // A writer from a replaced run may finish late; the stopped and identity checks keep
            // it from reporting CONNECTED for a newer run.
            if (!target.stopped && target == runner) {
                LogStatus.updateState("CONNECTED", "Connected.", R.string.state_connected, ConnectionLevel.LEVEL_CONNECTED);
            }
        } catch (Exception e) {
            // The process ended before it took its config; the runner reports that end.
            e.printStackTrace();
        }
    }

    /**
     * The OpenVPN config: protocol 1 is tcp, 2 udp (any other value udp too), then the node's
     * address and its certificate. The last line "# end" closes it.
     */
    public static String buildConfig(NodePojo node) {
        StringBuilder sb = new StringBuilder();
        sb.append("client\n");
        sb.append("dev tun\n");
        sb.append(node.getProcType() == 1 ? "proto tcp-client\n" : "proto udp\n");
        sb.append("remote ").append(node.getIp()).append(' ').append(node.getPort()).append('\n');
        sb.append("resolv-retry infinite\n");
        sb.append("nobind\n");
        sb.append("persist-key\n");
        sb.append("persist-tun\n");
        sb.append("verb 3\n");
        String certificate = node.getCertificate();
        // A node without a certificate uses the first shared one. If both are missing, no <ca>
        // block is written at all.
        if ((certificate == null || certificate.isEmpty()) && !CommonUtils.certificates.isEmpty()) {
            certificate = CommonUtils.certificates.get(0);
        }
        if (certificate != null && !certificate.isEmpty()) {
            // Trimming keeps a trailing newline in the certificate from leaving a blank line
            // before </ca>.
            sb.append("<ca>\n").append(certificate.trim()).append("\n</ca>\n");
        }
        sb.append("# end\n");
        return sb.toString();
    }

    /**
     * Copies the asset "openvpn" to the cache dir, where OpenVpnRunner looks for its libraries in
     * the matching lib dir, and makes it executable.
     */
    public final String copyBinary() throws Exception {
        // The path is fixed, so each start overwrites the previous copy.
        File target = new File(getCacheDir(), "openvpn");
        try (InputStream in = getAssets().open("openvpn");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // Throwing here makes startTunnel report NOPROCESS and stop the service instead of
        // launching a file that cannot run.
        if (!target.setExecutable(true)) {
            throw new IllegalStateException("Cannot make " + target + " executable");
        }
        return target.getAbsolutePath();
    }

    /** Opens the tunnel interface; establish() may give null where there is no VPN support. */
    private void openTunnel(NodePojo node) {
        closeTunnel();
        try {
            VpnService.Builder builder = new VpnService.Builder();
            builder.setSession(node.getCountry() == null ? "VPN" : node.getCountry());
            builder.addAddress(InetAddress.getByName("10.8.0.2"), 24);
            // A zero-length prefix sends all IPv4 traffic into the interface.
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            builder.addDnsServer(InetAddress.getByName("8.8.8.8"));
            tunnel = builder.establish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeTunnel() {
        ParcelFileDescriptor fd = tunnel;
        // The field is cleared before the close, so a second call finds null and does not close
        // the same descriptor again.
        tunnel = null;
        if (fd != null) {
            try {
                fd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Lets the receiver of the run before go: it keeps its screen state for the new one. */
    public final void applyState(ReceiverState oldReceiver) {
        ReceiverState current = networkReceiver;
        // screenOn is copied only to a different receiver, and the old receiver is always
        // detached.
        if (current != null && current != oldReceiver) {
            current.screenOn = oldReceiver.screenOn;
        }
        oldReceiver.detach();
    }

    /**
     * The process has ended. Called twice per stop (by stopProcess and by the runner thread), so
     * only the first call of a run does anything.
     */
    public final void onProcessExit() {
        synchronized (this) {
            if (!running) {
                return;
            }
            // Cleared under the lock, so a second exit call or onDestroy sees the run as finished
            // and skips the teardown.
            running = false;
            ReceiverState receiver = networkReceiver;
            if (receiver != null) {
                receiver.detach();
            }
            closeTunnel();
        }
        // Posted outside the lock so the stop decision runs on the main looper after any start
        // already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A start that came in meanwhile keeps the service.
                if (!running) {
                    stopForeground(true);
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onRevoke() {
        // Ending the process leads to onProcessExit, which then stops the service.
        OpenVpnRunner.stopProcess();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            OpenVpnRunner current = runner;
            // Only a live run reports NOPROCESS here. Marking the runner stopped first keeps its
            // own exit from reporting a second time.
            if (running && current != null) {
                current.stopped = true;
                Process process = OpenVpnRunner.process;
                if (process != null) {
                    process.destroy();
                }
                LogStatus.updateState("NOPROCESS", "No process running.", R.string.state_noprocess, ConnectionLevel.LEVEL_NOTCONNECTED);
            }
            running = false;
            ReceiverState receiver = networkReceiver;
            if (receiver != null) {
                receiver.detach();
            }
            closeTunnel();
        }
        // The static reference is cleared only while it still points to this instance, so a newer
        // service keeps its entry.
        if (OpenVpnRunner.service == this) {
            OpenVpnRunner.service = null;
        }
        super.onDestroy();
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // Notification channels exist only from Android O, and a builder there needs the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.main_vpn_channel), NotificationManager.IMPORTANCE_LOW));
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for pending intents on recent Android versions when the app
        // targets them.
        PendingIntent content = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);
        return builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.main_vpn_notification))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(content)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }
}
