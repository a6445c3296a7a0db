package adlog;

import android.util.Log;

/**
 * Logs the ad code's failures.
 */
public final class AdLogger {
    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
