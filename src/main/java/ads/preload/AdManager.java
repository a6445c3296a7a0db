/*
 * Owns the app's preloaders and the adPojos config map, keyed by place number, that AdLoaderBase
 * reads through App.instance. onMainActivityExit logs the stats of the finished connection. It
 * then either shows the app-open preloader's stored ad or lets the main activity continue at once.
 * showMainInterstitial does the same with the interstitial preloader and sets activity.adPending
 * to false when there is nothing to show. Before either one posts the show to the preloader's
 * main-looper handler, it attaches an InterstitialContentCallback.
 */
package ads.preload;

import android.content.Context;

import app.api.ApiRequests;

import com.google.ads.mediation.InterstitialContentCallback;
import app.dispatch.TaskRunnable;
import interstitial.CallbackHolder;

import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.core.App;

import java.util.HashMap;

public final class AdManager {

    public final Context context;
    public volatile HashMap cache = new HashMap<>();
    /**
     * AdLoaderBase.loadPojo and resolveAdId read this map, and an entry here is returned before
     * any fallback pojo is built.
     */
    public final HashMap adPojos = new HashMap<>();

    public AppOpenPreloader appOpenPreloader;
    public AdPreloader serversPreloader;
    public AdPreloader interstitialPreloader;

    public AdManager(App app) {
        this.context = app;
        // Places 1 (return to the main screen), 7 (main screen) and 5 (servers screen close).
        appOpenPreloader = new AppOpenPreloader(app);
        interstitialPreloader = new AdPreloader(app, 0);
        serversPreloader = new AdPreloader(app, 1);
    }

    public final void onMainActivityExit(MainActivity activity) {
        try {
            // Gives whole seconds, rounded down for non-negative spans: 2 500 ms of connection
            // gives 2.
            int durationLogged =
                    (int) Math.floor((activity.connectEndTime - activity.connectStartTime) / 1000);
            // Counts seconds from the start of the connection up to this exit, not up to
            // connectEndTime.
            int elapsed = (int) Math.floor((System.currentTimeMillis() - activity.connectStartTime) / 1000);
            String result =
                    ApiRequests.buildNodeInfo(
                            MainActivity.currentNode,
                            0,
                            3,
                            durationLogged,
                            elapsed);
            App.instance
                    .getStatsReporter()
                    .reportSimple(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every path that shows no ad calls onAppOpenAdFinished(true), so the activity can always
        // proceed.
        AppOpenPreloader preloader = appOpenPreloader;
        if(preloader != null) {
            try {
                // Cleared first, so the load() call below is not blocked by a load still marked as
                // running.
                preloader.isLoading = false;
                CallbackHolder ad = preloader.loadedAd;
                // A stored ad that is already showing counts as no ad and is dropped.
                if(ad != null && !preloader.isShowing) {
                    ad.setCallback(new InterstitialContentCallback(preloader, activity, 4));
                    // Posted after setCallback() returns; the show runs on the main-looper handler.
                    preloader.handler.post(new TaskRunnable(20, preloader, activity));
                } else {
                    preloader.loadedAd = null;
                    activity.onAppOpenAdFinished(true);
                    preloader.load();
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.onAppOpenAdFinished(true);
            }
        } else {
            activity.onAppOpenAdFinished(true);
        }
    }

    public final void showMainInterstitial(MainActivity activity) {
        AdPreloader preloader = interstitialPreloader;
        if(preloader != null) {
            preloader.isLoading = false;
            // isReady rejects both a missing ad and one that is already showing.
            if(preloader.isReady()) {
                try {
                    preloader.loadedAd.setCallback(
                            new InterstitialContentCallback(preloader, activity, 2));
                    preloader.handler.post(new TaskRunnable(12, preloader, activity));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With nothing to show, any stored ad is cleared and the activity is told that no
                // interstitial is pending.
                preloader.loadedAd = null;
                activity.adPending = false;
            }
        } else {
            activity.adPending = false;
        }
    }
}
