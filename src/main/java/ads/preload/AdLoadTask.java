/*
 * Each run issues one SDK load call for a SplashAdManager, using controller.app and the id from
 * controller.ad, and the outcome arrives later through the listener passed to that call. A fresh
 * AdLoadRequest is built on every run instead of a stored one being reused. Only an exception
 * thrown by the load call itself is handled here.
 */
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
        // kind is final, so every run of one instance takes the same branch.
        switch (kind) {
            case 0:
                try {
                    AppOpenAd.load(controller.app,
                            controller.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new AppOpenListener(controller));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the in-progress flag so that a load that failed to start does not
                    // leave the controller marked as loading.
                    controller.loading = false;
                }
                return;
            default:
                try {
                    CallbackHolder.load(controller.app,
                            controller.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new AdResultHandler(3, controller));
                } catch (Exception e) {
                    e.printStackTrace();
                    controller.loading = false;
                }
                return;
        }
    }
}
