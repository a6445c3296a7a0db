package app.handlers;

import android.os.CountDownTimer;

import com.peldator.hlonglangvpn.a.SplashActivity;

/**
 * Countdown ticking every 100 ms. Mode 0 watches listState and any other mode watches adState;
 * each tick may cancel a timer early.
 */
public final class SplashCountdown extends CountDownTimer {
    public final int mode;
    public final SplashActivity activity;

    public SplashCountdown(SplashActivity activity, long millis, int mode) {
        super(millis, 100L);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (mode) {
            case 0:
                if (activity.listState == 4) {
                    activity.listTimer.cancel();
                }
                break;
            default:
                if (activity.adState == 2 || activity.adState == 3) {
                    activity.adTimer.cancel();
                }
                break;
        }
    }

    @Override
    public void onFinish() {
        // At timeout, mode 0 routes to 3 unless listState reached 4. Other modes force route 3
        // unless adState is 2, so adState 3 still forces it here.
        switch (mode) {
            case 0:
                if (activity.listState != 4) {
                    activity.router.route(3);
                }
                break;
            default:
                if (activity.adState != 2) {
                    activity.router.forceRoute(3);
                }
                break;
        }
    }
}
