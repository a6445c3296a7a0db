/*
 * Receives the install-referrer client's setup result on the splash screen. On success it reads
 * the install_referrer string and hands it to the app's stats reporter. In every case it then
 * shuts the client down by marking its state and releasing its service binding.
 */
package app.handlers;

import com.android.installreferrer.api.InstallReferrerStateListener;
import logging.ReferrerLog;

import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;

public final class ReferrerStateListener implements InstallReferrerStateListener {
    public final SplashActivity activity;

    public ReferrerStateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int state) {
        SplashActivity splashActivity = this.activity;
        try {
            // Only OK reads and stores the referrer; other states go straight to closing.
            if (state == referrer.ServiceConnectionState.OK) {
                try {
                    // A failure here is caught separately, so the client is still closed below.
                    String string = splashActivity.referrerClient.getInstallReferrer().bundle.getString("install_referrer");
                    App.instance.getStatsReporter().reportFromUrl(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Close the client and release the service binding
            referrer.ServiceConnectionState referrerClient = splashActivity.referrerClient;
            referrerClient.state = 3;
            // Unbinding happens only when a connection exists, and clearing it afterward makes a
            // repeated call skip unbindService.
            if (referrerClient.serviceConnection != null) {
                ReferrerLog.verbose("Unbinding from service.");
                referrerClient.context.unbindService(referrerClient.serviceConnection);
                referrerClient.serviceConnection = null;
            }
            referrerClient.service = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnection is ignored, and cleanup happens only in the setup-finished path.
     */
    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }
}
