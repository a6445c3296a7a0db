package ads.preload;

import android.app.Activity;

import com.peldator.hlonglangvpn.a.HllAdActivity;

/**
 * Full-screen callbacks for two ad kinds. Kind 0 owns mgr.loadedAd, every other kind owns
 * mgr.interstitial, and the branches otherwise match.
 */
public final class AdEventListener extends fullscreen.ContentCallback {
    public final int kind;
    public final SplashAdManager controller;
    public final Activity activity;

    public AdEventListener(SplashAdManager controller, HllAdActivity hllAdActivity, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.activity = hllAdActivity;
    }

    @Override
    public final void onAdDismissed() {
        switch (kind) {
            case 0:
                SplashAdManager mgr = controller;
                Activity act = activity;
                try {
                    // Drop the ad and mark it consumed before finishing the activity, then call
                    // preload.
                    mgr.loadedAd = null;
                    mgr.consumed = true;
                    act.finish();
                    mgr.preload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                SplashAdManager mgr1 = controller;
                Activity act2 = activity;
                try {
                    mgr1.consumed = true;
                    mgr1.appOpenAd = null;
                    act2.finish();
                    mgr1.preload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onAdClicked() {
        switch (kind) {
            case 0:
                // A click is reported through reportClick for both kinds.
                SplashAdManager.reportClick(controller);
                return;
            default:
                SplashAdManager.reportClick(controller);
                return;
        }
    }

    @Override
    public final void onAdFailedToShow(adsdk.ShowError adError) {
        switch (kind) {
            case 0:
                SplashAdManager mgr = controller;
                Activity act = activity;
                try {
                    // On a show failure the ad is cleared and the activity finished. Unlike
                    // onAdDismissed, consumed is not set and preload is not called.
                    mgr.loadedAd = null;
                    act.finish();
                    SplashAdManager.reportShowError(mgr, adError.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                SplashAdManager mgr1 = controller;
                Activity act2 = activity;
                try {
                    mgr1.appOpenAd = null;
                    act2.finish();
                    SplashAdManager.reportShowError(mgr1, adError.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (kind) {
            case 0:
                SplashAdManager mgr = controller;
                try {
                    // showTime is set before any report so elapsed display time starts at the
                    // impression.
                    mgr.showTime =
                            System.currentTimeMillis();
                    // With no pendingCallback yet, the impression is only recorded in pendingShow
                    // instead of being reported now.
                    if (mgr.pendingCallback != null) {
                        SplashAdManager.reportShown(mgr);
                    } else {
                        mgr.pendingShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                SplashAdManager mgr1 = controller;
                try {
                    mgr1.showTime =
                            System.currentTimeMillis();
                    if (mgr1.pendingCallback != null) {
                        SplashAdManager.reportShown(mgr1);
                    } else {
                        mgr1.pendingShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @Override
    public final void onAdShowed() {
        switch (kind) {
            case 0:
                // Showing marks the ad consumed but leaves the stored ad reference in place.
                controller.consumed = true;
                return;
            default:
                controller.consumed = true;
                return;
        }
    }
}
