// Stand-in for the ad SDK's precondition checks (compile-only).
package checks;

import android.os.Looper;

import logging.AdsLog;

public final class Conditions {
    private Conditions() {
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) AdsLog.error(message, new IllegalStateException(message));
    }
}
