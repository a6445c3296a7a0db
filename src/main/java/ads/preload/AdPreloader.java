/*
 * Interstitial preloader whose mode, fixed at construction, picks the branch of load(). Mode 0
 * loads place 7 only while App.connectionState is 2, and every other mode loads place 5 with no
 * connection check. A load that starts stores the pojo, marks isLoading, stamps requestTime and
 * posts DispatchRunnable 12 or 13 to the main-looper handler. AdManager calls isReady and reads
 * loadedAd before it shows anything.
 */
package ads.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.AdPojo;

import app.dispatch.DispatchRunnable;
import interstitial.CallbackHolder;

public final class AdPreloader extends AdLoaderBase {
    public AdPojo pojo;
    public CallbackHolder loadedAd;
    public adsdk.AdLoadRequest adRequest;

    public boolean pendingShow = false;
    public adsdk.Payload pendingAdValue = null;

    public final Handler handler;

    public final void load() {
        switch (mode) {
            case 0 -> {
                try {
                    // A stored, unshown ad is kept, so load() does nothing until that ad is shown
                    // or cleared.
                    if (isReady()) return;
                    // Loads only when App.connectionState is exactly 2. Any other state returns
                    // without touching isLoading.
                    if (App.connectionState != 2) return;

                    // A running load keeps its pojo.
                    if (isLoading) return;
                    pojo = AdLoaderBase.loadPojo(7);
                    // With no config nothing starts and isLoading stays false, so a later call can
                    // try again.
                    if (pojo == null) return;

                    isLoading = true;
                    isShowing = false;
                    // reportLoaded and reportLoadError measure elapsed time from this moment.
                    requestTime = System.currentTimeMillis();
                    // Built on the first load and reused by every later load of this instance.
                    if(adRequest == null){
                        adRequest = new adsdk.AdLoadRequest(new adsdk.RequestPayload(7));
                    }
                    // The load itself runs on the main thread after load() has returned.
                    handler.post(new DispatchRunnable(12, this));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Resetting the flag lets the next load() call start over after an exception.
                    isLoading = false;
                }
            }
            default -> {
                try {
                    if(isReady()) return;
                    if (isLoading) return;
                    pojo = AdLoaderBase.loadPojo(5);
                    if (pojo == null) return;
                    isLoading = true;
                    isShowing = false;
                    requestTime = System.currentTimeMillis();
                    if(adRequest == null){
                        adRequest = new adsdk.AdLoadRequest(new adsdk.RequestPayload(7));
                    }
                    handler.post(new DispatchRunnable(13, this));
                } catch (Exception e) {
                    e.printStackTrace();
                    isLoading = false;
                }
            }
        }
    }

    public final boolean isReady() {
        // Both modes apply the same test.
        return switch (mode) {
            case 0 -> loadedAd != null && !isShowing;
            default -> loadedAd != null && !isShowing;
        };
    }

    public final int mode;

    /**
     * All branches set the same fields; mode only changes what load() does.
     */
    public AdPreloader(Context context, int mode) {
        this.mode = mode;
        switch (mode) {
            case 0 -> {
                this.context =  context;
                handler = new Handler(Looper.getMainLooper());
            }
            case 1 -> {
                this.context =  context;
                handler = new Handler(Looper.getMainLooper());
            }
            default -> {
                this.context = context;
                handler = new Handler(Looper.getMainLooper());
            }
        }
    }

}
