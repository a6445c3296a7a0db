package ads.preload;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.peldator.hlonglangvpn.a.SplashActivity;

import interstitial.CallbackHolder;

/**
 * Starts the splash load. Kind 0 pairs CallbackHolder.load with SplashInterstitialListener, every
 * other kind pairs the other loader with SplashAppOpenListener.
 */
public final class SplashAdLoadTask implements Runnable {
    public final int kind;
    public final SplashAdManager controller;
    public final SplashActivity activity;

    /**
     * The listeners cast activity back to SplashActivity, which holds because only a
     * SplashActivity is accepted here.
     */
    public SplashAdLoadTask(SplashAdManager controller, SplashActivity activity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SplashAdManager mgr = controller;
                SplashActivity listener = activity;
                try {
                    // A new request is built on every run, and loading stays true until a listener
                    // clears it.
                    CallbackHolder.load(mgr.app, mgr.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new SplashInterstitialListener(mgr, listener));
                } catch (Exception e) {
                    // A throw here means the listener may never run, so loading is cleared and
                    // state 3 is set directly.
                    e.printStackTrace();
                    mgr.loading = false;

                    ((SplashActivity) listener).setAdState(3);
                }
                return;
            default:
                SplashAdManager mgr1 = controller;
                SplashActivity listener1 = activity;
                try {
                    AppOpenAd.load(mgr1.app, mgr1.ad.getAdId(),
                            new adsdk.AdLoadRequest(new adsdk.RequestPayload(7)),
                            new SplashAppOpenListener(mgr1, listener1));
                } catch (Exception e) {
                    e.printStackTrace();
                    mgr1.loading = false;

                    ((SplashActivity) listener1).setAdState(3);
                }
                return;
        }
    }
}
