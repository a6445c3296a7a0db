// Stand-in for the ad SDK's initialisation entry point.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class x1 {
    /** Told once initialisation has finished. */
    public interface InitListener {
        void onInitialized();
    }

    private x1() {
    }

    /** Nothing needs setting up here; the listener, when given, is told on the main looper. */
    public static void sap(Context context, InitListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
