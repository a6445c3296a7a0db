package com.peldator.hlonglangvpn.m;

import nativead.EdgeTreatment;

/**
 * Wraps an EdgeTreatment with its load time, an index and a used flag; adHaveUsed starts false
 * unless the four-argument constructor sets it.
 */
public class NativeAdPojo {

    private EdgeTreatment nativeAd;
    private long loadSuccessTime;
    private boolean adHaveUsed;
    private int index;

    public NativeAdPojo(EdgeTreatment nativeAd, int index, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.index = index;
        this.loadSuccessTime = loadSuccessTime;
    }

    /**
     * This constructor leaves index at 0 and adHaveUsed false.
     */
    public NativeAdPojo(EdgeTreatment nativeAd, long loadSuccessTime) {
        this.nativeAd = nativeAd;
        this.loadSuccessTime = loadSuccessTime;
    }

    public NativeAdPojo(EdgeTreatment nativeAd, long loadSuccessTime, boolean adHaveUsed, int index) {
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

    public EdgeTreatment getNativeAd() {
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

    public void setNativeAd(EdgeTreatment nativeAd) {
        this.nativeAd = nativeAd;
    }

}
