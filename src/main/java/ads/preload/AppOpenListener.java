/*
 * Load callback for the app-open ad that AdLoadTask kind 0 requests. Success stores the ad in
 * controller.appOpenAd, clears loading, stamps cacheTime, reports, resets retryCount and posts
 * TaskRunnable 17 with the ad. A failure while retryCount is above 0 only counts down and posts
 * DispatchRunnable 15 one second later. Once the count is 0, the next failure clears the ad and
 * reports the error code.
 */
package ads.preload;

import java.util.Date;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

public final class AppOpenListener extends callback.LoadCallback {
    public final SplashAdManager controller;

    @Override
    public final void onLoaded(Object result) {
        AppOpenAd ad = (AppOpenAd) result;
        try {
            controller.appOpenAd = ad;
            controller.loading = false;
            controller.cacheTime = new Date().getTime();

            SplashAdManager.reportLoaded(controller);
            // Restores the failure allowance for the next load.
            controller.retryCount = 2;

            controller.handler.post(new TaskRunnable(17, this, ad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed(adsdk.LoadError adError) {
        try {
            if (controller.retryCount > 0) {
                controller.retryCount--;
                controller.handler.postDelayed(new DispatchRunnable(15, this), 1000);
            } else {
                controller.loading = false;
                controller.appOpenAd = null;
                SplashAdManager.reportLoadError(controller, adError.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppOpenListener(final SplashAdManager controller) {
        this.controller = controller;
    }
}
