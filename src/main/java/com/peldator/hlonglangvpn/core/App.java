/*
 * Sets up process-wide state when the application starts. onCreate stores the object in the static
 * instance field, then initializes shape state, the shared scheduler and the MobileAds SDK, and on
 * Android O or later creates a background notification channel. It then registers HllAppProcess as
 * the process lifecycle observer, builds the splash ad manager and posts a DispatchTask to the
 * main thread. Other classes reach the public fields through App.instance, so onCreate must run
 * before they read them. The AdManager and StatsReporter are created on the first call to their
 * getters.
 */
package com.peldator.hlonglangvpn.core;

import executors.ThreadPools;

import shape.ShapeState;

import app.api.UserIdTask;
import app.api.ValueCache;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import ads.preload.AdManager;
import ads.preload.SplashAdManager;

import dispatch.DispatchTask;

import app.stats.StatsReporter;

import com.peldator.hlonglangvpn.R;

import notifications.ShapeEdges;

import app.common.ViewFinder;

import channels.ChannelSetup;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class App extends Application {

    public StatsReporter statsReporter;
    public AdManager adManager;
    public static App instance;
    public static boolean ready;
    public static int connectionState;

    /**
     * Minutes between server-list refreshes; HLLService sets it back to 10 when it finds 0.
     */
    public static int refreshMinutes = 10;
    public int disconnectSeconds = 60;

    /**
     * Starts true; HllAppProcess sets it from the process lifecycle callbacks.
     */
    public boolean inForeground = true;
    public SplashAdManager splashAdManager;

    public ValueCache tracker;
    public int splashTime = 3;

    public volatile CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public void onCreate() {
        super.onCreate();
        // Set first, so the calls below and every later reader of App.instance see this object.
        instance = this;

        ShapeState.init(instance);
        // Touch the shared executor so it is created at startup
        ScheduledThreadPoolExecutor scheduler = ThreadPools.scheduler;
        MobileAds.initialize(instance, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService( NOTIFICATION_SERVICE );
            String name = getString(R.string.channel_name_background);
            ChannelSetup.prepare();
            NotificationChannel channel = ShapeEdges.create(name);
            channel.setDescription(getString(R.string.channel_name_background));
            ShapeEdges.disableLights(channel);
            ShapeEdges.disableVibration(channel);
            ShapeEdges.hideBadge(channel);
            notificationManager.createNotificationChannel(channel);
        }

        // HllAppProcess reads App.instance in its callbacks, and that field is already set above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new HllAppProcess());


        splashAdManager = new SplashAdManager(instance);


        new Handler(Looper.getMainLooper()).post(new DispatchTask(1));


        // When no user_id is stored, UserIdTask runs on a new thread rather than on the main
        // thread.
        String userId = ViewFinder.getString("user_id", null);
        if(userId == null){
            new Thread(new UserIdTask(this, 0)).start();
        }
    }

    /**
     * Builds the AdManager on the first call and returns that same object on every later call
     * while the field stays set.
     */
    public AdManager getAdManager() {
        if (adManager == null) {
            adManager = new AdManager(instance);
        }
        return adManager;
    }

    /**
     * Same lazy pattern as getAdManager: creates the reporter on first use and reuses it
     * afterwards.
     */
    public StatsReporter getStatsReporter() {
        if (statsReporter == null) {
            statsReporter = new StatsReporter();
        }
        return statsReporter;
    }

}
