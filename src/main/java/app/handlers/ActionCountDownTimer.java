package app.handlers;

import android.os.CountDownTimer;

import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.core.App;

import app.api.ApiRequests;
import app.dispatch.DispatchRunnable;
import vpn.openvpn.OpenVpnRunner;
import vpntest.VpnTestSession;

/**
 * Mode fixes the owner type: 0 MainActivity, 1 MapActivity, 2 ServersActivity, any other
 * VpnTestSession. A mismatch throws ClassCastException, which is caught only in the default
 * branches.
 */
public final class ActionCountDownTimer extends CountDownTimer {

    private final int mode;
    public final Object owner;

    public ActionCountDownTimer(Object owner, long millisInFuture, long countDownInterval, int mode) {
        super(millisInFuture, countDownInterval);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (mode) {

            case 0:
                // Mode 0 is cancelled early once connectionState reaches 2. Cancelling also stops
                // onFinish() from running.
                if (App.connectionState == 2) {
                    ((MainActivity) owner).connectTimeoutTimer.cancel();
                }
                break;
            case 1:
            case 2:
                break;

            default:
                try {
                    // The timeout is cancelled as soon as the session is done or connectionState is
                    // back to 0. onFinish() then acts only on a still-pending attempt.
                    if (((VpnTestSession) owner).done || App.connectionState == 0) {
                        ((VpnTestSession) owner).timeoutTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    public final void onFinish() {
        switch (mode) {

            case 0:
                MainActivity activity = (MainActivity) owner;

                activity.connectTimeoutTimer.cancel();

                if (App.connectionState == 1) {
                    activity.onConnectTimeout();

                    try {
                        // These are whole seconds since connectRequestTime. For example, 12800 ms
                        // reports 12.
                        int seconds = (int) Math.floor((System.currentTimeMillis() - activity.connectRequestTime) / 1000L);

                        String s = ApiRequests.buildNodeInfo(MainActivity.currentNode, 1, 1, seconds, 0);

                        App.instance.getStatsReporter().reportSimple(s);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 1:
                ((MapActivity) owner).handler.post(new DispatchRunnable(4, this));
                break;

            case 2:
                ((ServersActivity) owner).handler.post(new DispatchRunnable(7, this));
                break;

            default:
                try {
                    // Only if connectionState is still 2 at timeout: sessions are cancelled,
                    // connector.connect() runs, the OpenVPN process stops, and connectionState resets
                    // to 0.
                    if (App.connectionState == 2) {
                        VpnTestSession.cancelAll((VpnTestSession) owner);
                        ((VpnTestSession) owner).connector.connect();
                        OpenVpnRunner.stopProcess();
                        App.connectionState = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
}
