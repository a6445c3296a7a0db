/*
 * Holds the state shared by the UI side and the check loop: the handler for timeout timers, the
 * worker thread that the loop compares itself against, and a stop flag. Both the thread and the
 * flag are volatile, so the worker sees changes made from other threads.
 */
package app.tester;

import android.os.Handler;

/**
 * Checks, while the tunnel is up, that the connected node still answers. Its worker thread runs
 * the loop of DispatchRunnable kind 20 (MainUiUpdater 4 starts it once connected); each round is a
 * VpnTestSession whose timeout timer runs on handler.
 */
public final class ConnectionTester {
    /** Time between two checks, in ms. */
    public static final long CHECK_PERIOD = 30000L;
    /** How long one check may take before the tunnel is torn down, in ms. */
    public static final long CHECK_TIMEOUT = 10000L;

    public final Handler handler;
    public volatile Thread thread;
    public volatile boolean stopped;

    public ConnectionTester(Handler handler) {
        this.handler = handler;
    }

    /** Ends the checks: the loop leaves at its next test and the worker's wait is interrupted. */
    public final void stop() {
        // stopped is set before the interrupt, so the loop's condition fails once its sleep is
        // broken.
        stopped = true;
        // The thread is read once into a local, so a concurrent change cannot null it between the
        // check and the interrupt.
        Thread worker = thread;
        thread = null;
        if (worker != null) {
            worker.interrupt();
        }
    }
}
