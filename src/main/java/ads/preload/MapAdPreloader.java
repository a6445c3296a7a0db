/*
 * Preloader for place 6, tied to the map activity passed as its context. load() follows the same
 * steps as AdPreloader's non-zero mode, with no connection check, and posts DispatchRunnable 10 to
 * the main-looper handler.
 */
package ads.preload;

import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.m.AdPojo;

import app.dispatch.DispatchRunnable;
import interstitial.CallbackHolder;

public final class MapAdPreloader extends AdLoaderBase {
    public AdPojo pojo;
    public adsdk.AdLoadRequest adRequest;
    public CallbackHolder loadedAd;
    public final Handler handler;

    public MapAdPreloader(MapActivity context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void load() {
        try {
            // A stored, unshown ad is kept and no new load starts.
            if(loadedAd != null && !isShowing) return;

            // A running load keeps its pojo.
            if(isLoading) return;
            pojo = AdLoaderBase.loadPojo(6);
            // isLoading stays false here, so the next call looks the config up again.
            if (pojo == null) return;

            isLoading = true;
            isShowing = false;
            requestTime = System.currentTimeMillis();
            if(adRequest == null){
                adRequest = new adsdk.AdLoadRequest(new adsdk.RequestPayload(7));
            }
            handler.post(new DispatchRunnable(10, this));
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
        }
    }
}
