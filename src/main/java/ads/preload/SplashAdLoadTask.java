/*
 * Starts the splash screen's ad load. Kind 0 requests a CallbackHolder ad answered by
 * SplashInterstitialListener, and any other kind requests an AppOpenAd answered by
 * SplashAppOpenListener. Both listeners get the activity so they can move its ad state, and a
 * fresh request is built on each run.
 */
package ads.preload;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.peldator.hlonglangvpn.a.SplashActivity;

import interstitial.CallbackHolder;

public final class SplashAdLoadTask implements Runnable {
    public final int kind;
    public final SplashAdManager controller;
    public final SplashActivity activity;

    public SplashAdLoadTask(SplashAdManager controller, SplashActivity activity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    CallbackHolder.load(controller.app, controller.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new SplashInterstitialListener(controller, activity));
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.loading = false;

                    // State 3 is also what the listeners set once retries run out, so the activity
                    // gets the same outcome whether the call threw or the load failed.
                    activity.setAdState(3);
                }
                return;
            default:
                try {
                    AppOpenAd.load(controller.app, controller.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new SplashAppOpenListener(controller, activity));
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.loading = false;

                    activity.setAdState(3);
                }
                return;
        }
    }
}
