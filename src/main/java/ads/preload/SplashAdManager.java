/*
 * Holds one splash ad slot: it takes the first AdPojo from the app's ad manager, loads it on the
 * main-looper handler as either a type-2 ad stored in loadedAd or an app-open ad stored in
 * appOpenAd, and shows it in a SplashActivity or an HllAdActivity. preload and loadSplash set
 * loading, clear consumed and stamp requestTime before posting a load task; AdResultHandler
 * variant 3 later clears loading and stores loadedAd or retries. Show calls attach a
 * SplashAdListener or AdEventListener and post an AdShowTask, and those objects read and write the
 * public fields here. Static report methods send load, show, click and error stats with times
 * measured from requestTime or showTime.
 */
package ads.preload;

import interstitial.CallbackHolder;
import adsdk.Payload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.peldator.hlonglangvpn.a.HllAdActivity;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.AdPojo;

import java.util.Date;

final public class SplashAdManager {

    // Maximum age of a loaded type-0 ad that may still be shown.
    private static final long MAX_AD_AGE = 14400000;

    // --- State Fields ---
    public Activity activity;
    /**
     * Replaced from adPojos index 0 on each preload or loadSplash; its type picks the load,
     * readiness and show paths.
     */
    public AdPojo ad;
    public long requestTime = 0;
    public long showTime = 0;
    /**
     * Decremented by AdResultHandler on each failed load retry and reset to 2 on success.
     */
    public int retryCount = 2;
    public boolean consumed = false;
    /**
     * Compared against MAX_AD_AGE (14,400,000 ms, four hours) in isReady for type-0 ads.
     */
    public long cacheTime = 0;

    public CallbackHolder loadedAd = null;
    public AppOpenAd appOpenAd = null;

    public boolean loading = false;
    /**
     * pendingShow and pendingAdValue let the impression and its value arrive in either order;
     * reportShown needs both and clears both.
     */
    public boolean pendingShow = false;
    public Payload pendingAdValue = null;

    // --- Dependencies ---
    public final App app;
    public final Handler handler;

    public SplashAdManager(App app) {
        this.app = app;
        // Every load and show task is posted to the main looper, so they run in posting order on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void reportShown(SplashAdManager manager) {
        try {
            // The impression carries the load-to-show time: requested at 1000 ms and shown at 3500
            // ms gives 2500. pendingAdValue is cleared after the report, so each callback is
            // passed only once.
            manager.pendingShow = false;
            App.instance.getStatsReporter().reportStat(manager.ad.getAdId(), 4, manager.showTime - manager.requestTime, manager.pendingAdValue);
            manager.pendingAdValue = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportShowError(SplashAdManager manager, int code) {
        try {
            App.instance.getStatsReporter().reportIds(manager.ad.getAdId(), 4, 1, code, System.currentTimeMillis() - manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportClick(SplashAdManager manager) {
        try {
            // Click time is measured from showTime, not requestTime.
            App.instance.getStatsReporter().reportIds(manager.ad.getAdId(), 5, 0, 200, System.currentTimeMillis() - manager.showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLoaded(SplashAdManager manager) {
        try {
            App.instance.getStatsReporter().reportIds(manager.ad.getAdId(), 3, 0, 200, System.currentTimeMillis() - manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportLoadError(SplashAdManager manager, int code) {
        try {
            App.instance.getStatsReporter().reportIds(manager.ad.getAdId(), 3, 1, code, System.currentTimeMillis() - manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result 1 means no ad, 5 a null activity, and 3 an exception while attaching the listener or
     * posting. isReady is not checked, so a null ad field throws inside the try and yields 3.
     */
    public final void showSplashAd(SplashActivity activity, SplashActivity host) {
        if (ad == null) {
            host.onAdResult(1);
            return;
        }
        if (activity == null) {
            host.onAdResult(5);
            return;
        }
        // Type 2 pairs loadedAd with listener variant 0 and show task 0. Other types pair
        // appOpenAd with listener 1 and task 2.
        if (ad.getAdType() == 2) {
            try {
                loadedAd.setCallback(new SplashAdListener(this, host, 0));
                handler.post(new AdShowTask(this, activity, 0));
            } catch (Exception e) {
                e.printStackTrace();
                host.onAdResult(3);
            }
        } else {
            try {
                SplashAdListener listener = new SplashAdListener(this, host, 1);
                appOpenAd.contentCallbackSlot.callback = listener;
                handler.post(new AdShowTask(this, activity, 2));
            } catch (Exception e) {
                e.printStackTrace();
                host.onAdResult(3);
            }
        }
    }

    /**
     * Finishes the activity when there is no ad or it is not ready; a null activity with a ready
     * ad does nothing.
     */
    public final void showInActivity(HllAdActivity activity) {
        if (ad == null) {
            activity.finish();
            return;
        }
        if (!isReady()) {
            activity.finish();
            return;
        }
        // Uses AdEventListener and show tasks 1 and 3, which skip the foreground check used for
        // the splash path.
        if (ad.getAdType() == 2) {
            if (activity != null) {
                try {
                    loadedAd.setCallback(new AdEventListener(this, activity, 0));
                    handler.post(new AdShowTask(this, activity, 1));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finish();
                }
            }
        } else {
            if (activity != null) {
                try {
                    AdEventListener listener = new AdEventListener(this, activity, 1);
                    appOpenAd.contentCallbackSlot.callback = listener;
                    handler.post(new AdShowTask(this, activity, 3));
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns without loading if an ad is ready, a load is running, or connectionState is not 2.
     */
    public final void preload() {
        if (isReady()) return;
        if (loading) return;
        // Loads only when connectionState equals 2.
        if (App.connectionState != 2) return;

        ad = (AdPojo) App.instance.getAdManager().adPojos.get(0);
        if (ad == null) return;

        // loading is set before the task is posted so a second call returns early; requestTime is
        // stamped for the load and show timings reported later.
        loading = true;
        consumed = false;
        requestTime = System.currentTimeMillis();

        // Any type other than 2 loads through the app-open path, but isReady accepts only type 0
        // there, so another type never becomes ready.
        if (ad.getAdType() == 2) loadInterstitial();
        else loadAppOpen();
    }

    /**
     * Type 2 needs loadedAd, type 0 needs appOpenAd under 4 hours old, and any other type is
     * never ready. A consumed ad is never ready.
     */
    public final boolean isReady() {
        if (ad == null) return false;
        if (ad.getAdType() == 2) return loadedAd != null && !consumed;
        // For example, with cacheTime 1,000,000 and now 15,000,000 the age is 14,000,000, below
        // the limit, so the ad is ready; at 15,400,001 the age is 14,400,001 and it is not.
        if (ad.getAdType() == 0) return appOpenAd != null && !consumed &&
                (new Date().getTime() - cacheTime < MAX_AD_AGE);
        return false;
    }

    public final void loadSplash(SplashActivity host) {
        if (isReady()) {
            host.onAdResult(2);
            return;
        }
        // A load already running returns without calling the host.
        if (loading) return;

        ad = (AdPojo) App.instance.getAdManager().adPojos.get(0);
        if (ad == null) {
            host.onAdResult(1);
            return;
        }

        loading = true;
        consumed = false;
        requestTime = System.currentTimeMillis();

        // Type 2 posts SplashAdLoadTask variant 0 and any other type variant 1; if posting throws,
        // loading is reset and the host gets 3.
        if (ad.getAdType() != 2) {
            try { handler.post(new SplashAdLoadTask(this, host, 1)); }
            catch (Exception e) { e.printStackTrace(); loading = false; host.onAdResult(3); }

        } else {
            try { handler.post(new SplashAdLoadTask(this, host, 0)); }
            catch (Exception e) { e.printStackTrace(); loading = false; host.onAdResult(3); }
        }
    }

    public final void loadInterstitial() {
        // If posting throws, loading is reset so a later preload can try again.
        try { handler.post(new AdLoadTask(this, 1)); }
        catch (Exception e) { e.printStackTrace(); loading = false; }
    }

    public final void loadAppOpen() {
        try {
            handler.post(new AdLoadTask(this, 0));
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
        }
    }
}
