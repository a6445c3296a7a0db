package ads.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.AdPojo;

import app.dispatch.DispatchRunnable;
import interstitial.CallbackHolder;

/**
 * App-open preloader for config 1. state records whether the latest call started a load.
 */
public final class AppOpenPreloader extends AdLoaderBase {
    public AdPojo pojo;
    public CallbackHolder loadedAd;
    public adsdk.AdLoadRequest adRequest;
    public boolean pendingShow = false;
    public adsdk.Payload pendingAdValue = null;

    public final Handler handler;

    // 0: a load was started, 1: no load was started (ad already stored, no ad config or an error)
    public int state = 0;
    public int retries = 0;

    public AppOpenPreloader(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void load() {
        try {
            // keep a stored ad that has not been shown yet
            if(loadedAd != null && !isShowing) {
                state = 1;
                return;
            }
            // load already in progress — do nothing
            if(isLoading) return;

            // This return and the isLoading one leave state as the previous call set it.
            if(App.connectionState != 2) return;

            // isLoading is checked before this lookup, so a running load keeps its pojo.
            pojo = AdLoaderBase.loadPojo(1);
            if(pojo == null) {
                state = 1;
                return;
            }
            // begin load
            state = 0;
            isLoading = true;
            isShowing = false;
            // reportLoaded and reportLoadError measure elapsed time from this moment.
            requestTime = System.currentTimeMillis();
            if(adRequest == null){
                adRequest = new adsdk.AdLoadRequest(new adsdk.RequestPayload(7));
            }
            handler.post(new DispatchRunnable(18, this));
        } catch (Exception e) {
            e.printStackTrace();
            // Both flags are reset, so a failed start reads as not started and does not block
            // later calls.
            isLoading = false;
            state = 1;
        }
    }
}
