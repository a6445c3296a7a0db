/*
 * Forwards banner ad events from the ad SDK to a mediation listener's remote interface. Each
 * success callback casts the stored listener to MediationListenerAdapter and calls the matching
 * method on its remoteListener. Load failures instead go to the adapter's own
 * onBannerFailedToLoad.
 */
package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.IMediationAdapterListener;
import com.google.android.gms.internal.ads.MediationListenerAdapter;

import adclick.ClickListener;
import adcore.AdListenerBase;
import adsdk.LoadError;
import checks.Conditions;
import listeners.BannerListener;
import logging.AdsLog;

public final class BannerAdListener extends AdListenerBase implements ClickListener {
    /**
     * Declared as BannerListener but cast to MediationListenerAdapter in every callback, so the
     * object passed in must be one, or each callback throws ClassCastException.
     */
    public final BannerListener listener;

    /**
     * The adapter argument is not stored; only listener is kept.
     */
    public BannerAdListener(AbstractAdViewAdapter abstractAdViewAdapter, BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Every forwarding callback checks the main thread first. A RemoteException is logged and not
     * rethrown, so the callback still returns.
     */
    @Override
    public final void onAdOpened() {
        MediationListenerAdapter listener = (MediationListenerAdapter) this.listener;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdOpened.");
        try {
            ((IMediationAdapterListener)listener.remoteListener).onAdOpened();
        }
        catch (RemoteException e) {
            // Every callback logs the same error code and message, so the log line alone does not
            // tell which event failed; the debug line logged just before does.
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdClosed() {
        // The cast of this.listener is repeated in each method rather than held in a typed field,
        // so the type is checked again on every call.
        MediationListenerAdapter listener = (MediationListenerAdapter) this.listener;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdClosed.");
        try {
            ((IMediationAdapterListener)listener.remoteListener).onAdClosed();
        }
        catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdClicked() {
        MediationListenerAdapter listener = (MediationListenerAdapter) this.listener;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdClicked.");
        try {
            ((IMediationAdapterListener)listener.remoteListener).onAdClicked();
        }
        catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * The error is passed straight to MediationListenerAdapter, with no thread check in this class.
     */
    @Override
    public final void onAdFailedToLoad(LoadError error) {
        ((MediationListenerAdapter)this.listener).onBannerFailedToLoad(error);
    }

    @Override
    public final void onAdLoaded() {
        MediationListenerAdapter listener = (MediationListenerAdapter) this.listener;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        AdsLog.debug("Adapter called onAdLoaded.");
        try {
            ((IMediationAdapterListener)listener.remoteListener).onAdLoaded();
        }
        catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }
}
