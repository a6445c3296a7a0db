package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.d5;
import com.google.android.gms.internal.ads.s2;

import adclick.ClickListener;
import adcore.AdListenerBase;
import adsdk.LoadError;
import checks.Conditions;
import listeners.BannerListener;
import logging.Log2;

public final class vcx_2 extends AdListenerBase implements ClickListener {
    public final BannerListener fs;

    public vcx_2(AbstractAdViewAdapter abstractAdViewAdapter, BannerListener fs) {
        this.fs = fs;
    }

    /**
     * Every forwarding callback checks the main thread first. A RemoteException is logged and not
     * rethrown, so the callback still returns.
     */
    @Override
    public final void gfd() {
        d5 listener = (d5) this.fs;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.debug("Adapter called onAdOpened.");
        try {
            ((s2)listener.ap).bc();
        }
        catch (RemoteException e) {
            Log2.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void mnb() {
        d5 listener = (d5) this.fs;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.debug("Adapter called onAdClosed.");
        try {
            ((s2)listener.ap).zl();
        }
        catch (RemoteException e) {
            Log2.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void YEGpSEhGCFWtfCCBAOtX() {
        d5 listener = (d5) this.fs;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.debug("Adapter called onAdClicked.");
        try {
            ((s2)listener.ap).fs();
        }
        catch (RemoteException e) {
            Log2.error("#007 Could not call remote method.", e);
        }
    }

    /**
     * The error is passed straight to d5, with no thread check in this class.
     */
    @Override
    public final void vcx(LoadError error) {
        ((d5)this.fs).xzl(error);
    }

    @Override
    public final void kjh() {
        d5 listener = (d5) this.fs;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.debug("Adapter called onAdLoaded.");
        try {
            ((s2)listener.ap).jg();
        }
        catch (RemoteException e) {
            Log2.error("#007 Could not call remote method.", e);
        }
    }
}
