// Stand-in for the ad SDK's initialisation entry point.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Told once initialisation has finished. */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    private MobileAds() {
    }

    /** Nothing needs setting up here; the listener, when given, is told on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // No SDK set-up happens here, unlike the real initialize.
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }
}
