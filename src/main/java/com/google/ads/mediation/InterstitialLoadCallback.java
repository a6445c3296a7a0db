/*
 * Hands the result of an interstitial load to a mediation listener. A failure is passed on
 * unchanged; a success stores the ad on the adapter, attaches an InterstitialContentCallback bound
 * to the same adapter and listener, and then reports the load to the remote listener on the main
 * thread.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.IMediationAdapterListener;
import com.google.android.gms.internal.ads.MediationListenerAdapter;

import adsdk.LoadError;
import checks.Conditions;
import interstitial.CallbackHolder;
import callback.LoadCallback;
import listeners.ShapeModel;
import logging.AdsLog;

public final class InterstitialLoadCallback extends LoadCallback {
    public final AbstractAdViewAdapter adapter;
    public final ShapeModel listener;

    public InterstitialLoadCallback(AbstractAdViewAdapter adViewAdapter, ShapeModel listener) {
        super();
        this.adapter = adViewAdapter;
        this.listener = listener;
    }

    /**
     * The load error goes straight to the listener's onInterstitialFailedToLoad.
     */
    @Override
    public final void onLoadFailed(LoadError error) {
        ((MediationListenerAdapter)this.listener).onInterstitialFailedToLoad(error);
    }

    /**
     * The ad is stored on the adapter before the callback is installed and before loading is
     * reported. The callback uses the two-argument InterstitialContentCallback constructor, which means kind 0.
     */
    @Override
    public final void onLoaded(Object object) {
        CallbackHolder interstitialAd = (CallbackHolder)object;
        this.adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setCallback(new InterstitialContentCallback(this.adapter, this.listener));
        // The listener field is only known as a ShapeModel; a listener that is not a
        // MediationListenerAdapter throws ClassCastException here, after the ad is already stored
        // and its callback set.
        MediationListenerAdapter listener = (MediationListenerAdapter)this.listener;
        // The load report must come on the UI thread; this check runs before the log line and the
        // remote call.
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdLoaded.");
        try {
            ((IMediationAdapterListener)listener.remoteListener).onAdLoaded();
        }
        catch (RemoteException remoteException) {
            // A failed remote call is only logged, so the ad stays stored and its callback
            // attached even when the load was never reported.
            AdsLog.error("#007 Could not call remote method.", remoteException);
        }
    }
}
