/*
 * Handles full-screen show events for the splash ad held by a SplashAdManager. Variant 0 works on
 * the manager's loadedAd and any other value on its appOpenAd, but only failure and dismissal
 * differ between them. Impressions stamp showTime and report at once if pendingAdValue is already
 * set, otherwise they leave pendingShow for reportShown. Failure and dismissal both clear the ad
 * and pass result 3 to the SplashActivity host.
 */
package ads.preload;

import fullscreen.ContentCallback;
import adsdk.ShowError;

import com.peldator.hlonglangvpn.a.SplashActivity;

public final class SplashAdListener extends ContentCallback {

    // Variant 0 handles the type-2 ad, any other value the type-0 ad.
    public final int variant;
    public final SplashAdManager manager;
    /**
     * Receives onAdResult(3) both when the ad fails to show and when it is dismissed.
     */
    public final SplashActivity host;

    public SplashAdListener(SplashAdManager manager, SplashActivity host, int variant) {
        super();
        this.variant = variant;
        this.manager = manager;
        this.host = host;
    }

    @Override
    public final void onAdImpression() {
        // showTime is set before reporting because the impression uses showTime minus requestTime.
        // With no pendingAdValue yet, the show is not reported here and only pendingShow is set.
        switch(this.variant) {
            case 0:
                try {
                    manager.showTime = System.currentTimeMillis();
                    if (manager.pendingAdValue != null) {
                        SplashAdManager.reportShown(manager);
                    } else {
                        manager.pendingShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    manager.showTime = System.currentTimeMillis();
                    if (manager.pendingAdValue != null) {
                        SplashAdManager.reportShown(manager);
                    } else {
                        manager.pendingShow = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onAdFailedToShow(ShowError error) {
        switch(this.variant) {
            case 0:
                try {
                    // The ad is cleared before the host is told, so isReady is already false if
                    // the host asks again; the error is reported with the time since requestTime.
                    manager.loadedAd = null;
                    host.onAdResult(3);
                    SplashAdManager.reportShowError(manager, error.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    manager.appOpenAd = null;
                    host.onAdResult(3);
                    SplashAdManager.reportShowError(manager, error.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onAdDismissed() {
        switch(this.variant) {
            case 0:
                try {
                    // Setting consumed as well as clearing the ad keeps isReady false even if the
                    // ad field is filled again before the next preload resets consumed.
                    manager.consumed = true;
                    manager.loadedAd = null;
                    host.onAdResult(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    manager.consumed = true;
                    manager.appOpenAd = null;
                    host.onAdResult(3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onAdClicked() {
        switch(this.variant) {
            case 0:
                // The click is timed from showTime, which onAdImpression sets; before any
                // impression it still holds its earlier value.
                SplashAdManager.reportClick(manager);
                return;
            default:
                SplashAdManager.reportClick(manager);
                break;
        }
    }

    @Override
    public final void onAdShowed() {
        // Showing only sets consumed. The ad field is left in place.
        switch(this.variant) {
            case 0:
                manager.consumed = true;
                return;
            default:
                manager.consumed = true;
                break;
        }
    }
}
