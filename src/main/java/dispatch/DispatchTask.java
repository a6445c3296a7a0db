/*
 * Runs the start-up step chosen by kind; only kind 1 does anything, and any other kind is a no-op.
 */
package dispatch;

import com.peldator.hlonglangvpn.core.App;

/**
 * Start-up work App posts to the main looper so it runs after onCreate. Kind 1 creates the stats
 * reporter, which loads today's unsent reports.
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public DispatchTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                try {
                    // Called only to create the reporter. The catch keeps a failure from escaping
                    // onto the main looper.
                    App.instance.getStatsReporter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
