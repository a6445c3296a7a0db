package ads.preload;

import java.util.Date;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

/**
 * Load callback for the background load from AdLoadTask kind 0. It follows the same flow as
 * SplashAppOpenListener but touches no activity.
 */
public final class AppOpenListener extends callback.LoadCallback {
    public final SplashAdManager controller;

    @Override
    public final void onLoaded(Object obj) {
        AppOpenAd ad = (AppOpenAd) obj;
        SplashAdManager mgr = controller;
        try {
            mgr.appOpenAd = ad;
            mgr.loading = false;
            mgr.cacheTime = new Date().getTime();

            SplashAdManager.reportLoaded(mgr);
            // The reset comes after reportLoaded here, so a throw from reportLoaded leaves the
            // retry budget as it was.
            mgr.retryCount = 2;

            mgr.handler.post(new TaskRunnable(17, this, ad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed(adsdk.LoadError adError) {
        SplashAdManager mgr = controller;
        try {
            // Each failure spends one retry and posts a task one second later. Only at zero is
            // state cleared and the error reported.
            if (mgr.retryCount > 0) {
                mgr.retryCount--;
                mgr.handler.postDelayed(new DispatchRunnable(15, this), 1000);
            } else {
                mgr.loading = false;
                mgr.appOpenAd = null;
                SplashAdManager.reportLoadError(mgr, adError.code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppOpenListener(final SplashAdManager controller) {
        this.controller = controller;
    }
}
