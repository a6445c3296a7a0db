/*
 * Runs the map screen. onCreate builds the layout and wires the two header icons. It then posts a
 * main-thread task that marks the placeholder map loaded, hides the loading view and shows the
 * current node, and it starts the close interstitial and one native ad request in the meantime.
 * onCloseClick either hands control to the interstitial, whose callback is set up to lead to
 * onInterstitialFinished, or finishes at once. onDestroy clears the shared handler's pending posts
 * and destroys every native ad still held, so nothing posted or loaded outlives the screen.
 */
package com.peldator.hlonglangvpn.a;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ads.mediation.InterstitialContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.m.AdPojo;
import com.peldator.hlonglangvpn.m.NativeAdPojo;

import java.util.ArrayList;

import ads.preload.AdLoaderBase;
import ads.preload.MapAdPreloader;
import adsdk.AdLoadRequest;
import adsdk.RequestPayload;
import app.dispatch.TaskRunnable;
import app.handlers.MapRefreshClickListener;
import app.handlers.NativeAdLoadListener;
import app.ui.binding.MapLayoutBinding;
import app.updatechecker.HostActivity;
import loading.dialog.LoadingDialog;
import nativead.NativeAdLoader;
import popup.LoadingPopup;

/**
 * The map screen: the current node's flag, country and city over a map. No map library is used:
 * the map is a plain placeholder view, loaded as soon as the screen is shown. The screen loads a
 * native ad (place 3) and an interstitial (place 6), which its close action shows.
 */
public final class MapActivity extends HostActivity {

    /**
     * Points at the most recently created map screen; it is set in onCreate.
     */
    public static MapActivity instance;

    /**
     * Bound to the main looper, so every post made through it runs on the UI thread; onDestroy
     * drops all of its pending work.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long lastRefreshTime = 0;
    public MapLayoutBinding binding;
    public boolean mapLoaded = false;
    public CountDownTimer countDownTimer;
    public LoadingDialog loadingDialog;
    public LoadingPopup loadingPopup;

    // Native ads loaded for this screen, each shown at most once.
    public final ArrayList<NativeAdPojo> nativeAds = new ArrayList<>();
    // An ad arrived while the screen was going away and was destroyed.
    public boolean adDiscarded = false;
    // The loader has no load running any more.
    public boolean adLoadFinished = false;
    // The next loaded ad is shown at once.
    public boolean waitingForAd = false;
    public NativeAdLoader adLoader;
    // The interstitial shown on close.
    public MapAdPreloader adPreloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        // setContentView must use the binding's rootLayout, so that the views the binding holds
        // are the ones on screen.
        binding = MapLayoutBinding.bind(getLayoutInflater().inflate(R.layout.activity_map, null));
        setContentView(binding.rootLayout);

        // Both icons share one listener class, and the second argument picks the action: 0 for the
        // action icon, 1 for refresh.
        binding.actionIcon.setOnClickListener(new MapRefreshClickListener(this, 0));
        binding.refreshIcon.setOnClickListener(new MapRefreshClickListener(this, 1));

        // The placeholder map is ready once the screen is laid out.
        handler.post(() -> {
            // Runs on a later turn of the main loop, after onCreate has returned; until then
            // mapLoaded is false and the loading view covers the map.
            mapLoaded = true;
            binding.loadingView.setVisibility(View.GONE);
            refreshMap();
        });

        // The interstitial starts loading early so that one may be ready when close is tapped;
        // until it is, onCloseClick just finishes.
        adPreloader = new MapAdPreloader(this);
        adPreloader.load();
        loadNativeAd();
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed first, so the map task and listener posts cannot touch views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) countDownTimer.cancel();
        if (loadingPopup != null) loadingPopup.dismiss();
        if (loadingDialog != null) loadingDialog.dismissDialog();
        // Each held NativeAd is destroyed before the list is cleared; an entry whose ad is null is
        // skipped.
        for (NativeAdPojo nativeAd : nativeAds) {
            if (nativeAd.getNativeAd() != null) nativeAd.getNativeAd().destroy();
        }
        nativeAds.clear();
        super.onDestroy();
    }

    /** Shows the current node on the map. */
    public void refreshMap() {
        // The node is read when this call posts, not when the task runs, so a later change to
        // currentNode is not seen by this task.
        handler.post(new TaskRunnable(10, this, MainActivity.currentNode));
    }

    /** Close: the interstitial shows first when one is ready; onInterstitialFinished closes. */
    public void onCloseClick() {
        try {
            // The ad is shown only when one has loaded and none is already on screen; a second tap
            // while it shows falls through to finish().
            if (adPreloader != null && adPreloader.loadedAd != null && !adPreloader.isShowing) {
                // The callback is attached before the show task is posted, so it is in place when
                // the ad appears.
                adPreloader.loadedAd.setCallback(new InterstitialContentCallback(adPreloader, this, 1));
                adPreloader.handler.post(new TaskRunnable(11, adPreloader, this));
                return;
            }
        } catch (Exception e) {
            // Any exception while arranging the ad is printed, and the screen still closes below.
            e.printStackTrace();
        }
        finish();
    }

    /** The interstitial was closed or could not be shown. */
    public void onInterstitialFinished() {
        finish();
    }

    /** Loads one native ad for place 3; the first to arrive is shown (NativeAdLoadListener). */
    public void loadNativeAd() {
        try {
            // Place 3's ad settings; without them no request is made and waitingForAd stays false.
            AdPojo pojo = AdLoaderBase.loadPojo(3);
            if (pojo == null) return;
            // Set before the request starts, so an ad delivered through the listener finds the
            // flag already true.
            waitingForAd = true;
            adLoader = new NativeAdLoader(this, pojo.getAdId(), new NativeAdLoadListener(this, 0));
            adLoader.load(new AdLoadRequest(new RequestPayload(7)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a native ad in the ad area. */
    public void showNativeAd(NativeAd nativeAd) {
        // An ad arriving after the screen began closing is ignored, so views are never touched on
        // a finishing screen.
        if (nativeAd == null || isFinishing() || isDestroyed()) return;
        // Only the label and the container's visibility change here; the NativeAd object itself is
        // not bound to a view in this method.
        binding.adText.setText(R.string.map_ad_label);
        binding.adContainer.setVisibility(View.VISIBLE);
    }
}
