// Stand-in for the ad SDK's app-open ad.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoadRequest;
import adsdk.FullScreenAd;
import adsdk.PaidEventListener;
import callback.LoadCallback;
import fullscreen.ContentCallback;

public class abhCbwbSyqIWLMGumcz extends FullScreenAd {
    /** Holds the full-screen content callback in fs. */
    public final CallbackSlot vcx = new CallbackSlot();
    /** Takes the paid-event listener. */
    public final PaidEventSlot mnb = new PaidEventSlot();

    public static final class CallbackSlot {
        public ContentCallback fs;
    }

    public static final class PaidEventSlot {
        public PaidEventListener listener;

        public void cwhUtFAXoFPzoEq(PaidEventListener listener) {
            this.listener = listener;
        }
    }

    /** Loads an app-open ad. */
    public static void vcx(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        deliver(adUnitId, callback, new abhCbwbSyqIWLMGumcz());
    }

    /** Shows the ad. */
    public void xzl(Activity activity) {
        showAd(activity);
    }

    @Override
    protected ContentCallback contentCallback() {
        return vcx.fs;
    }

    @Override
    protected PaidEventListener paidEventListener() {
        return mnb.listener;
    }
}
