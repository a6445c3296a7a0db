/*
 * Receives an ad SDK's load result and writes it into one of four loader objects, chosen by
 * variant: 0 is a MapAdPreloader, 1 and 2 are AdPreloaders, 3 is a SplashAdManager, and any other
 * value is an AppOpenPreloader. On success it clears the target's loading flag, stores the ad,
 * reports the load and, except for variant 0, posts a TaskRunnable on the target's handler. On
 * failure variants 0 to 2 report at once, while variant 3 and the default retry after a delay
 * before reporting.
 */
package ads.preload;

import interstitial.CallbackHolder;
import callback.LoadCallback;
import adsdk.LoadError;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunnable;

public final class AdResultHandler extends LoadCallback {

    // The variant selects which loader type the target is.
    public final int variant;
    /**
     * Cast to the loader type for the current variant inside each branch; a target of another type
     * throws ClassCastException, which is caught and printed, so the target's fields stay
     * unchanged.
     */
    public final Object target;

    public AdResultHandler(int variant, Object target) {
        super();
        this.variant = variant;
        this.target = target;
    }

    /**
     * The loading flag is cleared and the ad stored before reporting, so the loader already counts
     * as loaded when its report and posted task run.
     */
    public final void handleLoaded(CallbackHolder loaded) {
        switch(this.variant) {
            case 0:
                try {
                    MapAdPreloader loader = (MapAdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = loaded;
                    // Variant 0 posts no follow-up task, unlike every other variant.
                    loader.reportLoaded(6, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    AdPreloader loader = (AdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = loaded;
                    loader.reportLoaded(7, 17);
                    loader.handler.post(new TaskRunnable(13, this, loaded));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    AdPreloader loader = (AdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = loaded;
                    loader.reportLoaded(5, -1);
                    loader.handler.post(new TaskRunnable(15, this, loaded));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                try {
                    SplashAdManager manager = (SplashAdManager) target;
                    manager.loading = false;
                    manager.loadedAd = loaded;
                    SplashAdManager.reportLoaded(manager);
                    // Success resets the retry budget to 2, so the next load of this manager gets
                    // the full set of retries again.
                    manager.retryCount = 2;
                    manager.handler.post(new TaskRunnable(16, this, loaded));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    AppOpenPreloader loader = (AppOpenPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = loaded;
                    // The default variant also sets state to 1 on success, the same value a
                    // failure with a code other than 2 leaves.
                    loader.state = 1;
                    loader.reportLoaded(1, 10);
                    loader.handler.post(new TaskRunnable(21, this, loaded));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final void onLoaded(Object result) {
        switch(this.variant) {
            case 0:
                handleLoaded((CallbackHolder) result);
                return;
            case 1:
                handleLoaded((CallbackHolder) result);
                return;
            case 2:
                handleLoaded((CallbackHolder) result);
                return;
            case 3:
                handleLoaded((CallbackHolder) result);
                return;
            default:
                handleLoaded((CallbackHolder) result);
                break;
        }
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        switch(this.variant) {
            case 0:
                try {
                    MapAdPreloader loader = (MapAdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = null;
                    loader.reportLoadError(6, -1, error.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                try {
                    AdPreloader loader = (AdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = null;
                    loader.reportLoadError(7, 17, error.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    AdPreloader loader = (AdPreloader) target;
                    loader.isLoading = false;
                    loader.loadedAd = null;
                    loader.reportLoadError(5, -1, error.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 3:
                try {
                    SplashAdManager manager = (SplashAdManager) target;
                    // While retries remain, loading stays true and loadedAd is untouched, so
                    // preload and loadSplash keep returning early during the retry. Starting from
                    // 2, failures go 2 to 1 with a retry, 1 to 0 with a retry, then the third
                    // failure is reported: three attempts in all, 1000 ms apart.
                    if (manager.retryCount > 0) {
                        manager.retryCount--;
                        manager.handler.postDelayed(new DispatchRunnable(14, this), 1000L);
                    } else {
                        manager.loading = false;
                        manager.loadedAd = null;
                        SplashAdManager.reportLoadError(manager, error.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                try {
                    AppOpenPreloader loader = (AppOpenPreloader) target;
                    // Unlike variant 3, isLoading is cleared even when a retry is scheduled.
                    loader.isLoading = false;
                    // With retries at 0, failures raise it to 1 and then 2, each posting a retry
                    // after 1500 ms; the third failure reaches the else branch. The shown code
                    // does not reset retries.
                    if (loader.retries < 2) {
                        loader.retries++;
                        loader.handler.postDelayed(new DispatchRunnable(19, this), 1500L);
                    } else {
                        loader.loadedAd = null;
                        int code = error.code;
                        // Only error code 2 sets state to -1; every other code sets it to 1.
                        if (code == 2) {
                            loader.state = -1;
                        } else {
                            loader.state = 1;
                        }
                        loader.reportLoadError(1, 10, code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
