/*
 * Timer task that counts a shared one-element millisecond array down by one second on each run,
 * cancels the activity's connected timer once the count reaches zero, and posts the new value to
 * the activity's handler as a code-9 TaskRunnable.
 */
package app.handlers;

import com.peldator.hlonglangvpn.a.MainActivity;

import java.util.TimerTask;

import app.dispatch.TaskRunnable;

public final class CountdownTask extends TimerTask {
    public static final int INITIAL_STATE = 0;
    public final MainActivity activity;
    public final long[] remainingMillis;

    public CountdownTask(MainActivity activity, long[] remainingMillis) {
        this.activity = activity;
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final void run() {
        long[] remainingMillis = this.remainingMillis;
        remainingMillis[0] = remainingMillis[0] - 1000;
        if (remainingMillis[0] <= 0) {
            this.activity.connectedTimer.cancel();
            // Clamping means an overshoot such as 500 − 1000 is posted as 0, not −500.
            remainingMillis[0] = 0;
        }
        this.activity.handler.post(new TaskRunnable(9, this, remainingMillis));
    }
}
