// Stand-in for the ad SDK's full-screen ad behaviour, shared by the interstitial and app-open ads:
// loads and shows answer on the main looper, nothing is drawn.
package adsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import callback.LoadCallback;
import fullscreen.ContentCallback;

public abstract class FullScreenAd {
    private boolean shown;

    /** The callback that gets this ad's events, read when each event fires. */
    protected abstract ContentCallback contentCallback();

    /** The listener that gets this ad's paid value, read when the value fires. */
    protected abstract PaidEventListener paidEventListener();

    /** Posts the load result: success when the ad unit id is not empty, else load error 1. */
    protected static void deliver(String adUnitId, LoadCallback callback, FullScreenAd ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (adUnitId == null || adUnitId.isEmpty()) callback.onLoadFailed(new LoadError(1));
            else callback.onLoaded(ad);
        });
    }

    /**
     * Posts showed, impression, paid value (when a listener is set) and dismissed. A second show
     * of the same ad, or a missing or finishing activity, posts a show error instead.
     */
    protected final void showAd(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (shown || activity == null || activity.isFinishing()) {
            ShowError error = new ShowError(shown ? 1 : 4);
            handler.post(() -> {
                ContentCallback callback = contentCallback();
                if (callback != null) callback.onAdFailedToShow(error);
            });
            return;
        }
        shown = true;
        handler.post(() -> {
            ContentCallback callback = contentCallback();
            if (callback != null) callback.onAdShowed();
        });
        handler.post(() -> {
            ContentCallback callback = contentCallback();
            if (callback != null) callback.onAdImpression();
        });
        handler.post(() -> {
            PaidEventListener listener = paidEventListener();
            if (listener != null) listener.onPaidEvent(new Payload(1, 1500L, "USD"));
        });
        handler.post(() -> {
            ContentCallback callback = contentCallback();
            if (callback != null) callback.onAdDismissed();
        });
    }
}
