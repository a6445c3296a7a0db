/*
 * Success clears loading, stores the ad, reports and resets retryCount to 2, then sets ad state 2
 * and posts TaskRunnable 18 with the ad. A failure while retryCount is above 0 counts down and
 * posts DispatchRunnable 16 one second later. At 0, a failure sets state 3, clears loading and
 * loadedAd, and reports the error code.
 */
package ads.preload;

import com.peldator.hlonglangvpn.a.SplashActivity;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import interstitial.CallbackHolder;

/**
 * Load callback for SplashAdLoadTask kind 0. It stores into controller.loadedAd, where
 * SplashAppOpenListener uses controller.appOpenAd.
 */
public final class SplashInterstitialListener extends callback.LoadCallback {
    public final SplashAdManager controller;
    public final SplashActivity activity;

    @Override
    public final void onLoaded(Object result) {
        CallbackHolder ad = (CallbackHolder) result;
        try {
            controller.loading = false;
            controller.loadedAd = ad;

            SplashAdManager.reportLoaded(controller);
            controller.retryCount = 2;

            // Here state 2 follows reportLoaded, while SplashAppOpenListener sets it first.
            activity.setAdState(2);

            controller.handler.post(new TaskRunnable(18, this, ad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed(adsdk.LoadError adError) {
        try {
            if (controller.retryCount > 0) {
                controller.retryCount--;
                // With retryCount at 2, two failures are absorbed this way and the third reaches
                // the else branch.
                controller.handler.postDelayed(new DispatchRunnable(16, this), 1000);
            } else {

                // The activity's state is updated before the controller is cleared, so a throw in
                // reporting cannot leave it waiting.
                activity.setAdState(3);

                controller.loading = false;
                controller.loadedAd = null;

                SplashAdManager.reportLoadError(controller, adError.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SplashInterstitialListener(final SplashAdManager controller, SplashActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }
}
