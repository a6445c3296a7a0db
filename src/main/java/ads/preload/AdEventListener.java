package ads.preload;

import android.app.Activity;

import com.peldator.hlonglangvpn.a.HllAdActivity;

/**
 * Full-screen callbacks for two ad kinds. Kind 0 owns controller.loadedAd, every other kind owns
 * controller.appOpenAd, and the branches otherwise match.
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
                try {
                    // Drop the ad and mark it consumed before finishing the activity, then call
                    // preload.
                    controller.loadedAd = null;
                    controller.consumed = true;
                    activity.finish();
                    controller.preload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    controller.consumed = true;
                    controller.appOpenAd = null;
                    activity.finish();
                    controller.preload();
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
                try {
                    // On a show failure the ad is cleared and the activity finished. Unlike
                    // onAdDismissed, consumed is not set and preload is not called.
                    controller.loadedAd = null;
                    activity.finish();
                    SplashAdManager.reportShowError(controller, adError.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    controller.appOpenAd = null;
                    activity.finish();
                    SplashAdManager.reportShowError(controller, adError.code);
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
                try {
                    // showTime is set before any report so elapsed display time starts at the
                    // impression.
                    controller.showTime =
                            System.currentTimeMillis();
                    // With no pendingAdValue yet, the impression is only recorded in pendingShow
                    // instead of being reported now.
                    if (controller.pendingAdValue != null) {
                        SplashAdManager.reportShown(controller);
                    } else {
                        controller.pendingShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    controller.showTime =
                            System.currentTimeMillis();
                    if (controller.pendingAdValue != null) {
                        SplashAdManager.reportShown(controller);
                    } else {
                        controller.pendingShow = true;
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
