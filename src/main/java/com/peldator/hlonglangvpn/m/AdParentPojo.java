/*
 * Holder that pairs one ad entry with the global settings; each field is null until its setter is
 * called.
 */
package com.peldator.hlonglangvpn.m;

public class AdParentPojo {

    private AdPojo ads;
    private GlobalPojo global;

    public AdPojo getAds() {
        return ads;
    }

    public GlobalPojo getGlobal() {
        return global;
    }

    public void setAds(AdPojo ads) {
        this.ads = ads;
    }

    public void setGlobal(GlobalPojo global) {
        this.global = global;
    }
}
