/*
 * Receives loaded native ads for MapActivity, and both mode branches do the same thing. An ad that
 * arrives while the screen is going away is destroyed. Otherwise it is queued in nativeAds and
 * adLoadFinished is refreshed from the loader. If the screen is waiting for an ad, the first
 * unused one is shown.
 */
package app.handlers;

import com.google.android.gms.ads.nativead.NativeAd;

import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.m.NativeAdPojo;

import java.util.Date;

import nativead.NativeAdLoader;

public final class NativeAdLoadListener implements NativeAdLoader.ResultCallback {

    private final MapActivity activity;
    private final int mode;

    public NativeAdLoadListener(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        switch (mode) {
            case 0:
                try {
                    // The static MapActivity.instance is checked, not the activity field. If that
                    // screen is going away, the ad goes to destroy() and adDiscarded is set instead of
                    // storing it.
                    if (MapActivity.instance.isDestroyed() || MapActivity.instance.isFinishing() || MapActivity.instance.isChangingConfigurations()) {
                        nativeAd.destroy();
                        activity.adDiscarded = true;
                    } else {
                        // Each stored ad is recorded together with the current time in
                        // milliseconds.
                        activity.nativeAds.add(new NativeAdPojo(nativeAd, (new Date()).getTime(), false, 3));

                        // True only when the loader no longer reports a load in progress at the
                        // moment this ad arrives.
                        activity.adLoadFinished = !activity.adLoader.isLoading();

                        if (activity.waitingForAd) {
                            // The scan includes older queued ads, so the ad shown is the first
                            // unused one in list order, not necessarily the one just loaded.
                            // waitingForAd is cleared and the ad is marked used before it is
                            // shown, and the loop stops after one.
                            for (NativeAdPojo nad : activity.nativeAds) {

                                if (nad.getNativeAd() == null || nad.isAdHaveUsed())
                                    continue;

                                activity.waitingForAd = false;
                                nad.setAdHaveUsed(true);

                                activity.showNativeAd(nad.getNativeAd());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    // This is the same check as in mode 0: a destroyed, finishing or reconfiguring
                    // MapActivity.instance causes the ad to be destroyed and adDiscarded to be
                    // set.
                    if (MapActivity.instance.isDestroyed() || MapActivity.instance.isFinishing() || MapActivity.instance.isChangingConfigurations()) {
                        nativeAd.destroy();
                        activity.adDiscarded = true;
                    } else {
                        activity.nativeAds.add(new NativeAdPojo(nativeAd, (new Date()).getTime(), false, 3));

                        activity.adLoadFinished = !activity.adLoader.isLoading();

                        if (activity.waitingForAd) {
                            for (NativeAdPojo nad : activity.nativeAds) {

                                if (nad.getNativeAd() == null || nad.isAdHaveUsed())
                                    continue;

                                activity.waitingForAd = false;
                                nad.setAdHaveUsed(true);

                                activity.showNativeAd(nad.getNativeAd());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

}
