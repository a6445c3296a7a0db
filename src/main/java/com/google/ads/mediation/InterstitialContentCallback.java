/*
 * Receives full-screen ad lifecycle callbacks and routes them by a kind fixed at construction.
 * Kind 0 relays opens and closes to a mediation listener's remote interface on the main thread.
 * Kinds 1 to 4 update a preloader's loadedAd, isShowing, isLoading, showTime and pending fields
 * and notify the host activity. Show errors and clicks are reported to the preloader with fixed
 * per-kind codes, and closes for kinds 1, 3 and 4 start a fresh load.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.IMediationAdapterListener;
import com.google.android.gms.internal.ads.MediationListenerAdapter;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;

import checks.Conditions;
import listeners.ShapeModel;
import logging.AdsLog;
import ads.preload.AdLoaderBase;
import ads.preload.AdPreloader;
import ads.preload.AppOpenPreloader;
import ads.preload.MapAdPreloader;
import app.dispatch.DispatchRunnable;
import app.updatechecker.HostActivity;
import fullscreen.ContentCallback;

/**
 * Dispatches full-screen ad callbacks by kind. Each method switches on it and casts host and target to the
 * types that kind expects.
 */
public final class InterstitialContentCallback extends ContentCallback {
    // 0 forwards to the mediation listener, 1-4 drive the app's ad preloaders
    public final int kind;
    /**
     * The hosting side: the adapter for kind 0, and otherwise the activity, cast per kind.
     */
    public final Object host;
    /**
     * The object whose state the callbacks change: the listener for kind 0, and otherwise the
     * preloader.
     */
    public final Object target;

    /**
     * Kind 0 only. host holds the adapter and target the listener, which the case 0 branches later cast
     * to MediationListenerAdapter.
     */
    public InterstitialContentCallback(AbstractAdViewAdapter adViewAdapter, ShapeModel listener) {
        super();
        // Kind is fixed to 0 here; every other kind comes through the three-argument constructor
        // below.
        this.kind = 0;
        this.host = adViewAdapter;
        this.target = listener;
    }

    @Override
    public final void onAdClicked() {
        // Kind 0 does nothing here. The first argument for each kind is the same one that kind
        // passes to reportShowError.
        switch (this.kind) {
            // Kind 1 calls reportClick on a MapAdPreloader, and the other kinds call it on
            // AdPreloader or AppOpenPreloader. Nothing is cleared or reloaded on a click.
            case 1:
                ((MapAdPreloader) this.target).reportClick(6, -1);
                return;
            case 2:
                ((AdPreloader) this.target).reportClick(7, 19);
                return;
            // Kind 3 passes -1 as the second code, as kind 1 does in its click and error reports.
            case 3:
                ((AdPreloader) this.target).reportClick(5, -1);
                return;
            // The cast sits outside any try, so a target of the wrong type throws out of
            // onAdClicked.
            case 4:
                ((AppOpenPreloader) this.target).reportClick(1, 12);
                return;
            // Any kind above 4 also lands here and is ignored.
            default:
        }
    }

    @Override
    public final void onAdFailedToShow(adsdk.ShowError error) {
        // There is no case 0, so kind 0 ignores this callback. Each kind clears its ad and flags
        // before reporting, and no kind starts a new load after a failure.
        switch (this.kind) {
            case 1:

                // One try covers every step, so an exception partway through leaves the later
                // steps undone.
                try {
                    ((MapAdPreloader) this.target).loadedAd = null;
                    ((MapAdPreloader) this.target).isShowing = false;
                    ((MapAdPreloader) this.target).isLoading = false;
                    ((MapAdPreloader) this.target).reportShowError(6, -1, error.code);
                    ((MapActivity) this.host).onInterstitialFinished();

                }catch (Exception e){
                    // Errors are only printed, so the callback returns normally either way and the
                    // ad SDK sees no exception.
                    e.printStackTrace();
                }
                return;
            // Kind 2 resets MainActivity's interstitialShowing after reporting, instead of calling
            // an activity method.
            case 2:
                // This is the same reset as kind 1, except that the host is MainActivity and the
                // codes are 7 and 18.
                try {
                    ((AdPreloader) this.target).loadedAd = null;
                    ((AdPreloader) this.target).isShowing = false;
                    ((AdPreloader) this.target).isLoading = false;
                    ((AdPreloader) this.target).reportShowError(7, 18, error.code);
                    ((MainActivity) this.host).interstitialShowing = false;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 3 finishes ServersActivity on failure, just as it does on close.
            case 3:
                try {
                    ((AdPreloader) this.target).isShowing = false;
                    ((AdPreloader) this.target).loadedAd = null;
                    ((AdPreloader) this.target).isLoading = false;
                    ((AdPreloader) this.target).reportShowError(5, -1, error.code);
                    ((ServersActivity) this.host).finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 4 calls onAppOpenAdFinished(true) on failure as well as on close.
            case 4:
                try {
                    ((AppOpenPreloader) this.target).loadedAd = null;
                    ((AppOpenPreloader) this.target).isShowing = false;
                    ((AppOpenPreloader) this.target).isLoading = false;
                    ((AppOpenPreloader) this.target).reportShowError(1, 11, error.code);
                    ((MainActivity) this.host).onAppOpenAdFinished(true);

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;

            default:
        }
    }

    @Override
    public final void onAdDismissed() {
        // Every kind acts on dismissal, with kind 0 relaying it and kinds 1 to 4 resetting their
        // preloader.
        switch (this.kind) {
            // Kind 0 reports a dismissal as onAdClosed on the remote listener, the counterpart of
            // onAdShowed below sending onAdOpened.
            case 0: {
                // target, not host, holds the listener, because the kind 0 constructor stored it
                // there.
                MediationListenerAdapter listener = (MediationListenerAdapter) this.target;
                Conditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdClosed.");
                // A RemoteException from the forwarded call is logged and not rethrown.
                try {
                    ((IMediationAdapterListener) listener.remoteListener).onAdClosed();
                } catch (RemoteException e) {
                    AdsLog.error("#007 Could not call remote method.", e);
                }
                return;
            }
            // The flags are cleared before the activity is told and before load() runs, so both
            // see the ad as neither showing nor loading.
            case 1:
                // For kind 1 the activity hears onInterstitialFinished on both close and show
                // failure, but only a close reloads.
                try {
                    ((MapAdPreloader) this.target).loadedAd = null;
                    ((MapAdPreloader) this.target).isShowing = false;
                    ((MapAdPreloader) this.target).isLoading = false;
                    ((MapActivity) this.host).onInterstitialFinished();
                    ((MapAdPreloader) this.target).load();

                }catch (Exception e){
                    // An exception from load() is only printed, leaving loadedAd null and both
                    // flags false.
                    e.printStackTrace();
                }
                return;
            // Unlike kinds 1, 3 and 4, kind 2 starts no new load when the ad closes.
            case 2:
                // MainActivity's interstitialShowing is reset here, just as on a show failure.
                try {
                    ((AdPreloader) this.target).loadedAd = null;
                    ((AdPreloader) this.target).isShowing = false;
                    ((AdPreloader) this.target).isLoading = false;
                    ((MainActivity) this.host).interstitialShowing = false;

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // finish() runs before load(), so an exception from finish() means no reload
            // happens.
            case 3:
                // The preloader is reset before the activity finishes, so load() runs with
                // loadedAd already null and both flags false.
                try {
                    ((AdPreloader) this.target).isShowing = false;
                    ((AdPreloader) this.target).loadedAd = null;
                    ((AdPreloader) this.target).isLoading = false;
                    ((ServersActivity) this.host).finish();
                    ((AdPreloader) this.target).load();

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // The default branch serves kind 4. target must be an AppOpenPreloader, or the cast
            // throws into the catch below.
            default:
                // The activity is told with onAppOpenAdFinished(true) before the reload, the same
                // argument used on a show failure.
                try {
                    ((AppOpenPreloader) this.target).loadedAd = null;
                    ((AppOpenPreloader) this.target).isShowing = false;
                    ((AppOpenPreloader) this.target).isLoading = false;
                    ((MainActivity) this.host).onAppOpenAdFinished(true);
                    ((AppOpenPreloader) this.target).load();

                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    public final void onAdImpression() {
        // Impression handling records showTime for every preloader kind; kind 0 has no case and
        // ignores impressions.
        switch (this.kind) {
            // showTime is set outside the try. The follow-up work is posted to the preloader's
            // handler, so it runs later and not inside this call.
            case 1:
                ((MapAdPreloader) this.target).showTime = System.currentTimeMillis();

                try {
                    ((MapAdPreloader) this.target).handler.post(new DispatchRunnable(11,this));
                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            case 2:
                // Kind 2 sets showTime inside the try, so a failed cast skips it, unlike kind 1.
                try {
                    ((AdPreloader) this.target).showTime = System.currentTimeMillis();
                    // A pending listener is reported once and then cleared. With none pending,
                    // pendingShow is set to true instead. The middle argument of reportShown matches
                    // the second one this kind passes to reportShowError.
                    if (((AdPreloader) this.target).pendingAdValue != null) {
                        ((AdPreloader) this.target).pendingShow = false;
                        ((AdPreloader) this.target).reportShown(1, 18, ((AdPreloader) this.target).pendingAdValue);
                        ((AdPreloader) this.target).pendingAdValue = null;
                    } else {
                        ((AdPreloader) this.target).pendingShow = true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 3 follows kind 2 but passes -1 as the middle argument, the same value it gives
            // reportShowError.
            case 3:
                try {
                    ((AdPreloader) this.target).showTime = System.currentTimeMillis();
                    // With pendingAdValue non-null, pendingShow becomes false, reportShown gets
                    // that value, and then the value is nulled, so a second impression would only
                    // set pendingShow to true.
                    if (((AdPreloader) this.target).pendingAdValue != null) {
                        ((AdPreloader) this.target).pendingShow = false;
                        ((AdPreloader) this.target).reportShown(1, -1, ((AdPreloader) this.target).pendingAdValue);
                        ((AdPreloader) this.target).pendingAdValue = null;
                    } else {
                        ((AdPreloader) this.target).pendingShow = true;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                return;
            // Kind 4 uses AppOpenPreloader and 11, matching its reportShowError call.
            case 4:
                try {
                    ((AppOpenPreloader) this.target).showTime = System.currentTimeMillis();
                    if (((AppOpenPreloader) this.target).pendingAdValue != null) {
                        ((AppOpenPreloader) this.target).pendingShow = false;
                        ((AppOpenPreloader) this.target).reportShown(1, 11, ((AppOpenPreloader) this.target).pendingAdValue);
                        ((AppOpenPreloader) this.target).pendingAdValue = null;
                    } else {
                        ((AppOpenPreloader) this.target).pendingShow = true;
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
        // Kind 0 relays the show as onAdOpened; kinds 1 to 4 only flip the preloader's flags and
        // report nothing.
        switch (this.kind) {
            case 0: {
                // Uses the same thread check and RemoteException logging as the kind 0 dismissal.
                MediationListenerAdapter listener = (MediationListenerAdapter) this.target;
                Conditions.checkMainThread("#008 Must be called on the main UI thread.");
                AdsLog.debug("Adapter called onAdOpened.");
                try {
                    ((IMediationAdapterListener) listener.remoteListener).onAdOpened();
                } catch (RemoteException e) {
                    AdsLog.error("#007 Could not call remote method.", e);
                }
                return;
            }
            // Opening marks the ad as showing and ends loading. Cases 1-3 do this without a try,
            // unlike the default branch.
            case 1: {
                // No timestamp is set here; showTime is written on impression instead.
                MapAdPreloader preloader = (MapAdPreloader) this.target;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }
            // Cases 2 and 3 share AdPreloader and differ only in which activity hosts them, which
            // matters for dismissal and failure but not here.
            case 2: {
                AdPreloader preloader = (AdPreloader) this.target;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }
            case 3: {
                AdPreloader preloader = (AdPreloader) this.target;
                preloader.isShowing = true;
                preloader.isLoading = false;
                return;
            }

            // The default branch covers kind 4, with the same cast rule as in onAdDismissed.
            default:
                try {
                    ((AppOpenPreloader) this.target).isShowing = true;
                    ((AppOpenPreloader) this.target).isLoading = false;

                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * Kinds 1-4 pair target and host like this: 1 is MapAdPreloader with MapActivity, 2 is AdPreloader
     * with MainActivity, 3 is AdPreloader with ServersActivity, and 4 is AppOpenPreloader with
     * MainActivity. Passing 0 here makes the case 0 branches cast the loader to MediationListenerAdapter.
     */
    public InterstitialContentCallback(AdLoaderBase loader, HostActivity activity, int kind) {
        // Nothing checks that kind matches the loader and activity types. A mismatch surfaces as a
        // ClassCastException in a callback, which is caught and printed only in the branches that
        // wrap their casts in try.
        super();
        // kind is stored as given, so values outside 0 to 4 reach the default branches, which
        // treat them as kind 4 in onAdDismissed and onAdShowed.
        this.kind = kind;
        this.target = loader;
        this.host = activity;
    }
}
