// Stand-in for the ad SDK's app-open ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoadRequest;
import adsdk.FullScreenAd;
import adsdk.PaidEventListener;
import callback.LoadCallback;
import fullscreen.ContentCallback;

public class AppOpenAd extends FullScreenAd {
    /** Holds the full-screen content callback. */
    public final CallbackSlot contentCallbackSlot = new CallbackSlot();
    /** Takes the paid-event listener. */
    public final PaidEventSlot paidEventSlot = new PaidEventSlot();

    public static final class CallbackSlot {
        public ContentCallback callback;
    }

    public static final class PaidEventSlot {
        public PaidEventListener listener;

        public void setOnPaidEventListener(PaidEventListener listener) {
            this.listener = listener;
        }
    }

    /** Loads an app-open ad. */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        deliver(adUnitId, callback, new AppOpenAd());
    }

    /** Shows the ad. */
    public void show(Activity activity) {
        // Dismisses straight after showing, with a fixed 1500-micro USD paid value; the real ad
        // stays until closed and reports actual earnings.
        showAd(activity);
    }

    @Override
    protected ContentCallback contentCallback() {
        return contentCallbackSlot.callback;
    }

    @Override
    protected PaidEventListener paidEventListener() {
        return paidEventSlot.listener;
    }
}
