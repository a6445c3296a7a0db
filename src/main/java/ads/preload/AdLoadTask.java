package ads.preload;

import com.google.android.gms.ads.appopen.AppOpenAd;


import interstitial.CallbackHolder;

/**
 * Starts a load with no activity attached. Kind 0 uses AppOpenListener, every other kind uses
 * AdResultHandler with 3.
 */
public final class AdLoadTask implements Runnable {
    public final int kind;
    public final SplashAdManager controller;

    public AdLoadTask(SplashAdManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SplashAdManager mgr = controller;
                try {
                    AppOpenAd.load(mgr.app,
                            mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new AppOpenListener(mgr));
                } catch (Exception e) {
                    // Only loading is cleared on a throw. No error is reported and retryCount is
                    // unchanged.
                    e.printStackTrace();
                    mgr.loading = false;
                }
                return;
            default:
                SplashAdManager mgr1 = controller;
                try {
                    CallbackHolder.load(mgr1.app,
                            mgr1.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new AdResultHandler(3, mgr1));
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr1.loading = false;
                }
                return;
        }
    }
}
