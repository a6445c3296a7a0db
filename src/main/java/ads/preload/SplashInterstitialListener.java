package ads.preload;

import com.peldator.hlonglangvpn.a.SplashActivity;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;
import interstitial.CallbackHolder;

/**
 * Load callback for SplashAdLoadTask kind 0. It stores into mgr.loadedAd, where
 * SplashAppOpenListener uses mgr.interstitial.
 */
public final class SplashInterstitialListener extends callback.LoadCallback {
    public final SplashAdManager controller;
    public final SplashActivity activity;

    @Override
    public final void onLoaded(Object obj) {
        CallbackHolder ad = (CallbackHolder) obj;
        SplashAdManager mgr = controller;
        try {
            mgr.loading = false;
            mgr.loadedAd = ad;

            SplashAdManager.reportLoaded(mgr);
            // Refill the retry budget after a success, so later loads again get two retries.
            mgr.retryCount = 2;

            ((SplashActivity) activity).setAdState(2);

            mgr.handler.post(new TaskRunnable(18, this, ad));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadFailed(adsdk.LoadError adError) {
        SplashAdManager mgr = controller;
        try {
            // loading stays true during retries. Each failure spends one and posts a task one
            // second later, so the third failure reports the error.
            if (mgr.retryCount > 0) {
                mgr.retryCount--;
                mgr.handler.postDelayed(new DispatchRunnable(16, this), 1000);
            } else {

                ((SplashActivity) activity).setAdState(3);

                mgr.loading = false;
                mgr.loadedAd = null;

                SplashAdManager.reportLoadError(mgr, adError.code);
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
