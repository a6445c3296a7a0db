/*
 * Copies a remote native app-install ad into plain public fields in one pass inside the
 * constructor. Text and rating come from remote getters on remoteAd, each guarded so a failure
 * leaves only that field null. images, icon and videoController are taken from the wrapper's own
 * fields. Media content is unwrapped from an object handle, and the video controller is attached
 * to the remote one when present.
 */
package com.google.ads.mediation;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.INativeAppInstallAd;
import com.google.android.gms.internal.ads.NativeAdImage;
import com.google.android.gms.internal.ads.NativeAppInstallAd;

import java.util.List;

import logging.AdsLog;
import video.VideoControl;
import wrapping.ObjectHandle;
import wrapping.ObjectHandles;

public final class AppInstallAdMapper {
    /**
     * Cast from the wrapper's videoController and filled after the optional attach at the end of
     * the constructor.
     */
    public VideoControl videoController;
    public String headline;
    public String body;
    public String callToAction;
    /**
     * Boxed so that null can stand for no rating, which a primitive double could not hold.
     */
    public Double starRating;
    public String store;
    public String price;
    public NativeAdImage icon;
    /**
     * A raw list taken from the wrapper's images field with an unchecked cast; its element type is
     * not checked here.
     */
    public List images;
    /**
     * Created empty and never filled by the constructor.
     */
    public final Bundle extras = new Bundle();
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
    /**
     * Holds whatever ObjectHandles.unwrap returned for the remote media handle, kept as a plain
     * Object.
     */
    public Object mediaContent;
    public String advertiser;

    /**
     * Each remote getter has its own try, so one RemoteException leaves only that field null and
     * the rest still get filled.
     */
    public AppInstallAdMapper(NativeAppInstallAd nativeAppInstallAd) {
        // Declared up front because it is assigned only inside the try below, and it must still
        // have a value when that assignment is skipped or fails.
        Object mediaContent = null;
        String headline;
        try {
            headline = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getHeadline();
        } catch (RemoteException remoteException) {
            // Logged with an empty message; the exception object carries the detail.
            AdsLog.warn("", remoteException);
            headline = null;
        }
        this.headline = headline;
        // images and icon are read from the wrapper's fields, not from remote calls, so they need
        // no try and cannot raise RemoteException.
        this.images = (List)nativeAppInstallAd.images;
        String body;
        try {
            body = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getBody();
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            body = null;
        }
        this.body = body;
        this.icon = (NativeAdImage)nativeAppInstallAd.icon;
        String callToAction;
        try {
            callToAction = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getCallToAction();
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            callToAction = null;
        }
        this.callToAction = callToAction;
        String advertiser;
        try {
            advertiser = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getAdvertiser();
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            advertiser = null;
        }
        this.advertiser = advertiser;
        Double starRating;
        try {
            double rating = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getStarRating();
            // A rating of -1.0 is stored as null rather than as a number.
            starRating = rating != -1.0 ? Double.valueOf(rating) : null;
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            starRating = null;
        }
        this.starRating = starRating;
        String store;
        try {
            store = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getStore();
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            store = null;
        }
        this.store = store;
        String price;
        try {
            price = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getPrice();
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
            price = null;
        }
        this.price = price;
        // mediaContent stays null if the handle is null or the call throws.
        try {
            ObjectHandle handle = ((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getMediaContent();
            if (handle != null) {
                // The unwrapped value is kept as returned, with no type check.
                mediaContent = ObjectHandles.unwrap(handle);
            }
        } catch (RemoteException remoteException) {
            AdsLog.warn("", remoteException);
        }
        this.mediaContent = mediaContent;
        // These two flags are set to true on every path, whatever the getters returned.
        this.overrideImpressionRecording = true;
        this.overrideClickHandling = true;
        try {
            // getVideoController() is called twice, once for the null check and once for attach. Either call can
            // throw into the catch below.
            if (((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getVideoController() != null) {
                ((VideoControl)nativeAppInstallAd.videoController).attach(((INativeAppInstallAd) nativeAppInstallAd.remoteAd).getVideoController());
            }
        } catch (RemoteException remoteException) {
            // Unlike the getter failures above, this one is logged with a message of its own.
            AdsLog.warn("Exception occurred while getting video controller", remoteException);
        }
        // videoController is assigned even when attach was skipped or failed.
        this.videoController = (VideoControl)nativeAppInstallAd.videoController;
    }
}
