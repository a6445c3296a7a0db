package com.google.ads.mediation;

import android.os.RemoteException;

import androidx.appcompat.widget.cbbPUiE_2;

import com.google.android.gms.internal.ads.d5;
import com.google.android.gms.internal.ads.s2;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;

import checks.Conditions;
import listeners.ShapeModel;
import logging.Log2;
import ads.preload.AdLoaderBase;
import ads.preload.AdPreloader;
import ads.preload.AppOpenPreloader;
import ads.preload.MapAdPreloader;
import app.updatechecker.HostActivity;
import fullscreen.ContentCallback;

/**
 * Dispatches full-screen ad callbacks by te. Each method switches on it and casts rw and eq to the
 * types that kind expects.
 */
public final class kjh_2 extends ContentCallback {
    // 0 forwards to the mediation listener, 1-4 drive the app's ad preloaders
    public final int te;
    public final Object rw;
    public final Object eq;

    /**
     * Kind 0 only. rw holds the adapter and eq the listener, which the case 0 branches later cast
     * to d5.
     */
    public kjh_2(AbstractAdViewAdapter adViewAdapter, ShapeModel listener) {
        super();
        this.te = 0;
        this.rw = adViewAdapter;
        this.eq = listener;
    }

    @Override
    public final void onAdClicked() {
        // Kind 0 does nothing here. The first argument for each kind is the same one that kind
        // passes to reportFailure.
        switch (this.te) {
            case 1:
                ((MapAdPreloader) this.eq).reportDisplay(6, -1);
                return;
            case 2:
                ((AdPreloader) this.eq).reportDisplay(7, 19);
                return;
            case 3:
                ((AdPreloader) this.eq).reportDisplay(5, -1);
                return;
            case 4:
                ((AppOpenPreloader) this.eq).reportDisplay(1, 12);
                return;
            default:
        }
    }

    @Override
    public final void onAdFailedToShow(adsdk.ShowError error) {
        // There is no case 0, so kind 0 ignores this callback. Each kind clears its ad and flags
        // before reporting, and no kind starts a new load after a failure.
        switch (this.te) {
            case 1:

                // One try covers every step, so an exception partway through leaves the later
                // steps undone.
                try {
                    ((MapAdPreloader) this.eq).loadedAd = null;
                    ((MapAdPreloader) this.eq).isShowing = false;
                    ((MapAdPreloader) this.eq).isLoading = false;
                    ((MapAdPreloader) this.eq).reportFailure(6, -1, error.code);
                    ((MapActivity) this.rw).onInterstitialFinished();

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    ((AdPreloader) this.eq).loadedAd = null;
                    ((AdPreloader) this.eq).isShowing = false;
                    ((AdPreloader) this.eq).isLoading = false;
                    ((AdPreloader) this.eq).reportFailure(7, 18, error.code);
                    ((MainActivity) this.rw).interstitialShowing = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 3 finishes ServersActivity on failure, just as it does on close.
            case 3:
                try {
                    ((AdPreloader) this.eq).isShowing = false;
                    ((AdPreloader) this.eq).loadedAd = null;
                    ((AdPreloader) this.eq).isLoading = false;
                    ((AdPreloader) this.eq).reportFailure(5, -1, error.code);
                    ((ServersActivity) this.rw).finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 4 calls onAppOpenAdFinished(true) on failure as well as on close.
            case 4:
                try {
                    ((AppOpenPreloader) this.eq).loadedAd = null;
                    ((AppOpenPreloader) this.eq).isShowing = false;
                    ((AppOpenPreloader) this.eq).isLoading = false;
                    ((AppOpenPreloader) this.eq).reportFailure(1, 11, error.code);
                    ((MainActivity) this.rw).onAppOpenAdFinished(true);

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;

            default:
        }
    }

    @Override
    public final void onAdDismissed() {
        switch (this.te) {
            case 0: {
                d5 listener = (d5) this.eq;
                Conditions.checkMainThread("#008 Must be called on the main UI thread.");
                Log2.debug("Adapter called onAdClosed.");
                // A RemoteException from the forwarded call is logged and not rethrown.
                try {
                    ((s2) listener.ap).zl();
                } catch (RemoteException e) {
                    Log2.error("#007 Could not call remote method.", e);
                }
                return;
            }
            // The flags are cleared before the activity is told and before load() runs, so both
            // see the ad as neither showing nor loading.
            case 1:
                try {
                    ((MapAdPreloader) this.eq).loadedAd = null;
                    ((MapAdPreloader) this.eq).isShowing = false;
                    ((MapAdPreloader) this.eq).isLoading = false;
                    ((MapActivity) this.rw).onInterstitialFinished();
                    ((MapAdPreloader) this.eq).load();

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Unlike kinds 1, 3 and 4, kind 2 starts no new load when the ad closes.
            case 2:
                try {
                    ((AdPreloader) this.eq).loadedAd = null;
                    ((AdPreloader) this.eq).isShowing = false;
                    ((AdPreloader) this.eq).isLoading = false;
                    ((MainActivity) this.rw).interstitialShowing = false;

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // finish() runs before load(), so an exception from finish() means no reload
            // happens.
            case 3:
                try {
                    ((AdPreloader) this.eq).isShowing = false;
                    ((AdPreloader) this.eq).loadedAd = null;
                    ((AdPreloader) this.eq).isLoading = false;
                    ((ServersActivity) this.rw).finish();
                    ((AdPreloader) this.eq).load();

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // The default branch serves kind 4. eq must be an AppOpenPreloader, or the cast
            // throws into the catch below.
            default:
                try {
                    ((AppOpenPreloader) this.eq).loadedAd = null;
                    ((AppOpenPreloader) this.eq).isShowing = false;
                    ((AppOpenPreloader) this.eq).isLoading = false;
                    ((MainActivity) this.rw).onAppOpenAdFinished(true);
                    ((AppOpenPreloader) this.eq).load();

                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.te) {
            // showTime is set outside the try. The follow-up work is posted to the preloader's
            // handler, so it runs later and not inside this call.
            case 1:
                ((MapAdPreloader) this.eq).showTime = System.currentTimeMillis();

                try {
                    ((MapAdPreloader) this.eq).handler.post(new cbbPUiE_2(11,this));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            case 2:
                try {
                    ((AdPreloader) this.eq).showTime = System.currentTimeMillis();
                    // A pending listener is reported once and then cleared. With none pending,
                    // paused is set to true instead. The middle argument of reportRequest matches
                    // the second one this kind passes to reportFailure.
                    if (((AdPreloader) this.eq).listener != null) {
                        ((AdPreloader) this.eq).paused = false;
                        ((AdPreloader) this.eq).reportRequest(1, 18, ((AdPreloader) this.eq).listener);
                        ((AdPreloader) this.eq).listener = null;
                    } else {
                        ((AdPreloader) this.eq).paused = true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            case 3:
                try {
                    ((AdPreloader) this.eq).showTime = System.currentTimeMillis();
                    if (((AdPreloader) this.eq).listener != null) {
                        ((AdPreloader) this.eq).paused = false;
                        ((AdPreloader) this.eq).reportRequest(1, -1, ((AdPreloader) this.eq).listener);
                        ((AdPreloader) this.eq).listener = null;
                    } else {
                        ((AdPreloader) this.eq).paused = true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            case 4:
                try {
                    ((AppOpenPreloader) this.eq).showTime = System.currentTimeMillis();
                    if (((AppOpenPreloader) this.eq).listener != null) {
                        ((AppOpenPreloader) this.eq).paused = false;
                        ((AppOpenPreloader) this.eq).reportRequest(1, 11, ((AppOpenPreloader) this.eq).listener);
                        ((AppOpenPreloader) this.eq).listener = null;
                    } else {
                        ((AppOpenPreloader) this.eq).paused = true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;

            default:
        }
    }

    @Override
    public final void onAdShowed() {
        switch (this.te) {
            case 0: {
                d5 listener = (d5) this.eq;
                Conditions.checkMainThread("#008 Must be called on the main UI thread.");
                Log2.debug("Adapter called onAdOpened.");
                try {
                    ((s2) listener.ap).bc();
                } catch (RemoteException e) {
                    Log2.error("#007 Could not call remote method.", e);
                }
                return;
            }
            // Opening marks the ad as showing and ends loading. Cases 1-3 do this without a try,
            // unlike the default branch.
            case 1: {
                MapAdPreloader preloader = (MapAdPreloader) this.eq;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }
            case 2: {
                AdPreloader preloader = (AdPreloader) this.eq;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }
            case 3: {
                AdPreloader preloader = (AdPreloader) this.eq;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }

            // The default branch covers kind 4, with the same cast rule as in onAdDismissed.
            default:
                try {
                    ((AppOpenPreloader) this.eq).isShowing = true;
                    ((AppOpenPreloader) this.eq).isLoading = false;

                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * Kinds 1-4 pair eq and rw like this: 1 is MapAdPreloader with MapActivity, 2 is AdPreloader
     * with MainActivity, 3 is AdPreloader with ServersActivity, and 4 is AppOpenPreloader with
     * MainActivity. Passing 0 here makes the case 0 branches cast the loader to d5.
     */
    public kjh_2(AdLoaderBase loader, HostActivity activity, int kind) {
        super();
        this.te = kind;
        this.eq = loader;
        this.rw = activity;
    }
}
