package com.google.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.UzaGXllpCTnCHe;
import com.google.android.gms.internal.ads.e10;
import com.google.android.gms.internal.ads.g;

import java.util.List;

import logging.Log2;
import video.VideoControl;
import wrapping.ObjectHandle;
import wrapping.ObjectHandles;

public final class mnb_2 {
    public VideoControl mb;
    public String mnb;
    public String xzl;
    public String gfd;
    public Double oiu;
    public String ytr;
    public String ewq;
    public UzaGXllpCTnCHe kjh;
    public List vcx;
    public final Bundle bc = new Bundle();
    public boolean vx;
    public boolean zl;
    public Object nv;
    public String sap;

    /**
     * Each remote getter has its own try, so one RemoteException leaves only that field null and
     * the rest still get filled.
     */
    public mnb_2(e10 nativeAppInstallAd) {
        Object mediaContent = null;
        String headline;
        try {
            headline = ((g) nativeAppInstallAd.fs).esz();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            headline = null;
        }
        this.mnb = headline;
        this.vcx = (List)nativeAppInstallAd.ap;
        String body;
        try {
            body = ((g) nativeAppInstallAd.fs).jg();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            body = null;
        }
        this.xzl = body;
        this.kjh = (UzaGXllpCTnCHe)nativeAppInstallAd.ou;
        String callToAction;
        try {
            callToAction = ((g) nativeAppInstallAd.fs).bc();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            callToAction = null;
        }
        this.gfd = callToAction;
        String advertiser;
        try {
            advertiser = ((g) nativeAppInstallAd.fs).kh();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            advertiser = null;
        }
        this.sap = advertiser;
        Double starRating;
        try {
            double rating = ((g) nativeAppInstallAd.fs).xzl();
            // A rating of -1.0 is stored as null rather than as a number.
            starRating = rating != -1.0 ? Double.valueOf(rating) : null;
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            starRating = null;
        }
        this.oiu = starRating;
        String store;
        try {
            store = ((g) nativeAppInstallAd.fs).te();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            store = null;
        }
        this.ytr = store;
        String price;
        try {
            price = ((g) nativeAppInstallAd.fs).iy();
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
            price = null;
        }
        this.ewq = price;
        // nv stays null if the handle is null or the call throws.
        try {
            ObjectHandle handle = ((g) nativeAppInstallAd.fs).vx();
            if (handle != null) {
                mediaContent = ObjectHandles.unwrap(handle);
            }
        } catch (RemoteException remoteException) {
            Log2.warn("", remoteException);
        }
        this.nv = mediaContent;
        // These two flags are set to true on every path, whatever the getters returned.
        this.vx = true;
        this.zl = true;
        try {
            // kjh() is called twice, once for the null check and once for attach. Either call can
            // throw into the catch below.
            if (((g) nativeAppInstallAd.fs).kjh() != null) {
                ((VideoControl)nativeAppInstallAd.iy).attach(((g) nativeAppInstallAd.fs).kjh());
            }
        } catch (RemoteException remoteException) {
            Log2.warn("Exception occurred while getting video controller", remoteException);
        }
        // mb is assigned even when attach was skipped or failed.
        this.mb = (VideoControl)nativeAppInstallAd.iy;
    }
}
