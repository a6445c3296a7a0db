// Stand-in for the ad SDK's native ad loader: each load posts its result on the main looper, a
// native ad when the ad unit id is not empty, none otherwise.
package nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdLoadRequest;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoader {
    /** Told of each loaded native ad. */
    public interface ResultCallback {
        void onAdLoaded(NativeAd nativeAd);
    }

    private final String adUnitId;
    private final ResultCallback callback;
    private int pending;

    public NativeAdLoader(Context context, String adUnitId, ResultCallback callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    /** The loader stays loading until the result has been posted. */
    public void load(AdLoadRequest request) {
        pending++;
        new Handler(Looper.getMainLooper()).post(() -> {
            pending--;
            if (adUnitId == null || adUnitId.isEmpty() || callback == null) return;
            // An empty ad made on the spot, where the real loader requests one over the network.
            callback.onAdLoaded(new NativeAd());
        });
    }
}
