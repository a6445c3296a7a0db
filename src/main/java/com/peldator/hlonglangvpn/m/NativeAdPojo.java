/*
 * Record for one loaded native ad that callers can mark as used. The three constructors differ in
 * whether they set the index and the used flag.
 */
package com.peldator.hlonglangvpn.m;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Wraps a NativeAd with its load time, an index and a used flag; adHaveUsed starts false
 * unless the four-argument constructor sets it.
 */
public class NativeAdPojo {

    private NativeAd nativeAd;
    private long loadSuccessTime;
    private boolean adHaveUsed;
    private int index;

    public NativeAdPojo(NativeAd nativeAd, int index, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.index = index;
        this.loadSuccessTime = loadSuccessTime;
    }

    /**
     * Leaves index at 0 and adHaveUsed false, so an index of 0 cannot be told apart from an unset
     * one.
     */
    public NativeAdPojo(NativeAd nativeAd, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.loadSuccessTime = loadSuccessTime;
    }

    /**
     * The argument order differs from the first constructor: the load time comes before the index
     * here.
     */
    public NativeAdPojo(NativeAd nativeAd, long loadSuccessTime, boolean adHaveUsed, int index) {
        this.nativeAd = nativeAd;
        this.loadSuccessTime = loadSuccessTime;
        this.adHaveUsed = adHaveUsed;
        this.index = index;
    }

    public int getIndex(){
        return index;
    }



    /**
     * Returned exactly as it was given; the unit is whatever the creator passed in.
     */
    public long getLoadSuccessTime() {
        return loadSuccessTime;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public boolean isAdHaveUsed() {
        return adHaveUsed;
    }

    /**
     * Only this setter and the four-argument constructor change the flag from its default false.
     */
    public void setAdHaveUsed(boolean adHaveUsed) {
        this.adHaveUsed = adHaveUsed;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void setLoadSuccessTime(long loadSuccessTime) {
        this.loadSuccessTime = loadSuccessTime;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

}
