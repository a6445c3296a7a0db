/*
 * Success sets ad state 2 before calling reportLoaded and posting TaskRunnable 19 with the ad. A
 * failure counts retryCount down and posts DispatchRunnable 17 one second later. Once the count is
 * 0, a failure sets state 3, clears loading and the stored ad, and reports the error code.
 */
package ads.preload;

import com.peldator.hlonglangvpn.a.SplashActivity;

import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

/**
 * Load callback for the splash load started by SplashAdLoadTask when kind is not 0. It stores into
 * controller.appOpenAd and drives the splash activity's ad state.
 */
public final class SplashAppOpenListener extends callback.LoadCallback {
    public final SplashAdManager controller;
    public final SplashActivity activity;

    @Override
    public final void onLoaded(Object result) {
        AppOpenAd ad = (AppOpenAd) result;
        try {
            controller.appOpenAd = ad;
            controller.loading = false;
            // cacheTime records the wall-clock time at which this ad was stored.
            controller.cacheTime = new Date().getTime();
            // Resets the failure allowance to 2 for the next load.
            controller.retryCount = 2;

            activity.setAdState(2);

            SplashAdManager.reportLoaded(controller);

            controller.handler.post(new TaskRunnable(19, this, ad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed(adsdk.LoadError adError) {
        try {
            if (controller.retryCount > 0) {
                controller.retryCount--;
                // The count drops before the post, so with retryCount at 2 only two failures take
                // this branch.
                controller.handler.postDelayed(new DispatchRunnable(17, this), 1000);
            } else {
                // State 3 is set first, so the activity learns of the failure even if reporting
                // later throws.
                activity.setAdState(3);
                controller.loading = false;
                controller.appOpenAd = null;
                SplashAdManager.reportLoadError(controller, adError.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SplashAppOpenListener(final SplashAdManager controller, SplashActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }
}
