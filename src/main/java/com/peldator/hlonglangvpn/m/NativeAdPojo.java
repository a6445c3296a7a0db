package com.peldator.hlonglangvpn.m;

import com.google.android.gms.internal.ads.k4;

/**
 * Wraps a k4 with its load time, an index and a used flag; adHaveUsed starts false
 * unless the four-argument constructor sets it.
 */
public class NativeAdPojo {

    private k4 nativeAd;
    private long loadSuccessTime;
    private boolean adHaveUsed;
    private int index;

    public NativeAdPojo(k4 nativeAd, int index, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.index = index;
        this.loadSuccessTime = loadSuccessTime;
    }

    /**
     * This constructor leaves index at 0 and adHaveUsed false.
     */
    public NativeAdPojo(k4 nativeAd, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.loadSuccessTime = loadSuccessTime;
    }

    public NativeAdPojo(k4 nativeAd, long loadSuccessTime, boolean adHaveUsed, int index) {
        this.nativeAd = nativeAd;
        this.loadSuccessTime = loadSuccessTime;
        this.adHaveUsed = adHaveUsed;
        this.index = index;
    }

    public int getIndex(){
        return index;
    }



    public long getLoadSuccessTime() {
        return loadSuccessTime;
    }

    public k4 getNativeAd() {
        return nativeAd;
    }

    public boolean isAdHaveUsed() {
        return adHaveUsed;
    }

    public void setAdHaveUsed(boolean adHaveUsed) {
        this.adHaveUsed = adHaveUsed;
    }

    public void setIndex(int index){
        this.index = index;
    }

    public void setLoadSuccessTime(long loadSuccessTime) {
        this.loadSuccessTime = loadSuccessTime;
    }

    public void setNativeAd(k4 nativeAd) {
        this.nativeAd = nativeAd;
    }

}
