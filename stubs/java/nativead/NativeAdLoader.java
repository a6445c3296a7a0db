// Stand-in for the ad SDK's native ad loader: results are posted on the main looper, one native
// ad per requested ad when the ad unit id is not empty, none otherwise.
package nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.k4;

import adsdk.AdLoadRequest;

public class NativeAdLoader {
    /** Told of each loaded native ad. */
    public interface ResultCallback {
        void onAdLoaded(k4 nativeAd);
    }

    public final Context context;
    public final String adUnitId;
    private final ResultCallback callback;
    private int pending;

    public NativeAdLoader(Context context, String adUnitId, ResultCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void load(AdLoadRequest request) {
        loadAds(request, 1);
    }

    /** The loader stays loading until the last of count results has been posted. */
    public void loadAds(AdLoadRequest request, int count) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            pending++;
            handler.post(() -> {
                pending--;
                if (adUnitId == null || adUnitId.isEmpty() || callback == null) return;
                callback.onAdLoaded(new k4(adUnitId));
            });
        }
    }
}
