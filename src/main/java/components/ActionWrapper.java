/*
 * Routes one paid-value callback from the ad SDK to the object that owns the ad, chosen by kind.
 * Kinds 15, 16, 17 and 21 reach the owner through AdResultHandler.target, while kinds 18 to 20 go
 * through the listener's controller. The impression and the paid value may come in either order.
 * The owner's pendingShow and pendingAdValue fields pass state between the two callbacks, and
 * whichever arrives second sends the report. Exceptions are caught and logged rather than thrown
 * back into the SDK.
 */
package components;

import ads.preload.AdPreloader;
import ads.preload.AdResultHandler;
import ads.preload.AppOpenListener;
import ads.preload.AppOpenPreloader;
import ads.preload.SplashAdManager;
import ads.preload.SplashAppOpenListener;
import ads.preload.SplashInterstitialListener;

/**
 * Paid-event listener handed to a loaded ad. The kind says whose ad it is: 15 AdPreloader mode 0,
 * 16 AdPreloader mode 1, 17 SplashAdManager (through AdResultHandler), 18-20 SplashAdManager
 * (through its load listeners), 21 AppOpenPreloader. The paid value completes the impression
 * report: when the impression already came the report goes out now, else the value is kept for
 * the impression.
 */
public final class ActionWrapper implements adsdk.PaidEventListener {
    public final int kind;
    public final Object target;

    public ActionWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(adsdk.Payload value) {
        try {
            switch (kind) {
                case 15:
                    // Same report as the impression of InterstitialContentCallback kind 2.
                    reportPreloader((AdPreloader) ((AdResultHandler) target).target, 18, value);
                    return;
                case 16:
                    // Same report as the impression of InterstitialContentCallback kind 3.
                    reportPreloader((AdPreloader) ((AdResultHandler) target).target, -1, value);
                    return;
                case 17:
                    reportSplash((SplashAdManager) ((AdResultHandler) target).target, value);
                    return;
                case 18:
                    // Kinds 18 to 20 all end at the same SplashAdManager report, only reached
                    // through different listener types.
                    reportSplash(((AppOpenListener) target).controller, value);
                    return;
                case 19:
                    reportSplash(((SplashInterstitialListener) target).controller, value);
                    return;
                case 20:
                    reportSplash(((SplashAppOpenListener) target).controller, value);
                    return;
                case 21: {
                    // Same report as the impression of InterstitialContentCallback kind 4.
                    AppOpenPreloader preloader = (AppOpenPreloader) ((AdResultHandler) target).target;
                    if (preloader.pendingShow) {
                        // Cleared first, so a second paid value is only stored and does not report
                        // the same impression again.
                        preloader.pendingShow = false;
                        preloader.reportShown(1, 11, value);
                    } else {
                        preloader.pendingAdValue = value;
                    }
                    return;
                }
                // Kinds outside 15 to 21 are ignored.
                default:
            }
        } catch (Exception e) {
            // A kind paired with the wrong target type fails its cast and ends here, only logged.
            e.printStackTrace();
        }
    }

    private static void reportPreloader(AdPreloader preloader, int eventType, adsdk.Payload value) {
        // pendingShow means the impression came first and waits for this value.
        if (preloader.pendingShow) {
            // Clearing it before reportShown means a later value is stored, not reported a second
            // time.
            preloader.pendingShow = false;
            preloader.reportShown(1, eventType, value);
        } else {
            preloader.pendingAdValue = value;
        }
    }

    private static void reportSplash(SplashAdManager manager, adsdk.Payload value) {
        // reportShown is given only the manager, so the value has to be on the manager before it
        // runs.
        manager.pendingAdValue = value;
        // pendingShow means the impression came first; reportShown clears both.
        if (manager.pendingShow) SplashAdManager.reportShown(manager);
    }
}
