/*
 * Starts the splash ad countdown: converts delay to milliseconds and stores a new mode 1
 * SplashCountdown in adTimer before starting it.
 */
package app.handlers;

import com.peldator.hlonglangvpn.a.SplashActivity;

public final class TimerStarter implements Runnable {
    public final SplashActivity activity;
    public final long delay;

    public TimerStarter(SplashActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public void run() {
        long millis = delay;
        if (millis > 0L) {
            // values under 60 are seconds
            if (millis < 60L) {
                millis *= 1000L;
            }
        } else {
            // A delay of 0 or less becomes 15000 ms. For example, 8 becomes 8000 ms and 300 stays
            // 300 ms.
            millis = 15000L;
        }
        try {
            activity.adTimer = new SplashCountdown(activity, millis, 1);
            activity.adTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
