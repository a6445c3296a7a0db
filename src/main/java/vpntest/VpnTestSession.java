/*
 * Runs a timed TCP connect to a node, with a countdown on the tester's handler as the fallback.
 * run() enters the session in a shared static list, schedules the timer, blocks on the connect,
 * then closes the socket and leaves the list. cancelAll() walks that list from any thread to stop
 * timers and close sockets. done and socket are volatile because the connecting thread writes them
 * while the handler thread and cancelAll read them.
 */
package vpntest;

import com.peldator.hlonglangvpn.m.NodePojo;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.CopyOnWriteArrayList;

import app.handlers.ActionCountDownTimer;
import app.tester.ConnectionTester;

/**
 * One connected-state check: a TCP connection to the node's address. done is set once the node
 * answered; the timeout timer (ActionCountDownTimer in its default mode) stops as soon as it sees
 * done, and when it runs out with the tunnel still up it cancels every session, lets the main
 * screen be connected again (connector), stops the OpenVPN process and sets connectionState to 0.
 */
public final class VpnTestSession {
    /**
     * Copy-on-write, so cancelAll can iterate while run() threads add and remove themselves
     * without a ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<VpnTestSession> sessions = new CopyOnWriteArrayList<>();

    public final ConnectionTester tester;
    public final NodePojo node;
    public final Reconnector connector = new Reconnector();
    public volatile boolean done;
    public ActionCountDownTimer timeoutTimer;
    private volatile Socket socket;

    public VpnTestSession(ConnectionTester tester, NodePojo node) {
        this.tester = tester;
        this.node = node;
    }

    /**
     * Runs the check on the calling thread. The timeout timer starts on the tester's handler (a
     * CountDownTimer needs a looper), unless the check is already done by then.
     */
    public final void run() {
        sessions.add(this);
        tester.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!done) {
                    timeoutTimer = new ActionCountDownTimer(VpnTestSession.this, ConnectionTester.CHECK_TIMEOUT, 1000L, 3);
                    timeoutTimer.start();
                }
            }
        });
        Socket s = new Socket();
        socket = s;
        try {
            // The port is trimmed before parsing, so " 443 " works. A non-numeric port throws
            // NumberFormatException, which the catch treats like a failed connect. The connect
            // timeout is CHECK_TIMEOUT cast to int.
            s.connect(new InetSocketAddress(node.getIp(), Integer.parseInt(node.getPort().trim())),
                    (int) ConnectionTester.CHECK_TIMEOUT);
            done = true;
        } catch (Exception e) {
            // not done: the timeout timer decides
        } finally {
            // Runs on success and failure alike, so the socket never outlives run() and the
            // session leaves the list even when the connect throws.
            close(s);
            sessions.remove(this);
        }
    }

    /** Cancels every running session: their timers stop and their connections close. */
    public static void cancelAll(VpnTestSession session) {
        // The given session is added first so it is cancelled even if its run() already left the
        // list; clearing afterwards makes later removals no-ops.
        sessions.add(session);
        for (VpnTestSession s : sessions) {
            ActionCountDownTimer timer = s.timeoutTimer;
            if (timer != null) {
                timer.cancel();
            }
            close(s.socket);
        }
        sessions.clear();
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }
}
