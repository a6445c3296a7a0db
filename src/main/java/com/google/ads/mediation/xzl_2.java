package com.google.ads.mediation;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.d5;
import com.google.android.gms.internal.ads.s2;

import adsdk.LoadError;
import checks.Conditions;
import interstitial.CallbackHolder;
import callback.LoadCallback;
import listeners.ShapeModel;
import logging.Log2;

public final class xzl_2 extends LoadCallback {
    public final AbstractAdViewAdapter mb;
    public final ShapeModel nv;

    public xzl_2(AbstractAdViewAdapter adViewAdapter, ShapeModel listener) {
        super();
        this.mb = adViewAdapter;
        this.nv = listener;
    }

    /**
     * The load error goes straight to the listener's kjh.
     */
    @Override
    public final void onLoadFailed(LoadError error) {
        ((d5)this.nv).kjh(error);
    }

    /**
     * The ad is stored on the adapter before the callback is installed and before loading is
     * reported. The callback uses the two-argument kjh_2 constructor, which means kind 0.
     */
    @Override
    public final void onLoaded(Object object) {
        CallbackHolder interstitialAd = (CallbackHolder)object;
        this.mb.mInterstitialAd = interstitialAd;
        interstitialAd.setCallback(new kjh_2(this.mb, this.nv));
        d5 listener = (d5)this.nv;
        Conditions.checkMainThread("#008 Must be called on the main UI thread.");
        Log2.debug("Adapter called onAdLoaded.");
        try {
            ((s2)listener.ap).jg();
        }
        catch (RemoteException remoteException) {
            Log2.error("#007 Could not call remote method.", remoteException);
        }
    }
}
