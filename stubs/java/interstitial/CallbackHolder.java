// Stand-in for the ad SDK's interstitial ad.
package interstitial;

import android.app.Activity;
import android.content.Context;

import adsdk.AdLoadRequest;
import adsdk.FullScreenAd;
import adsdk.PaidEventListener;
import callback.LoadCallback;
import fullscreen.ContentCallback;

public class CallbackHolder extends FullScreenAd {
    private ContentCallback contentCallback;
    private PaidEventListener paidEventListener;

    /**
     * Fetches nothing; the real SDK requests an ad over the network and may get no fill.
     */
    public static void load(Context context, String adUnitId, AdLoadRequest request, LoadCallback callback) {
        deliver(adUnitId, callback, new CallbackHolder());
    }

    public void setCallback(ContentCallback callback) {
        this.contentCallback = callback;
    }

    public void setCallback(PaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    @Override
    protected ContentCallback contentCallback() {
        return contentCallback;
    }

    @Override
    protected PaidEventListener paidEventListener() {
        return paidEventListener;
    }
}
