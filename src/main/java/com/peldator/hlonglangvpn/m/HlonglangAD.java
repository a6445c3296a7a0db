/*
 * Bundles five AdPojo slots, v0 through v4, with one Remote1 and one Remote2 object, each with a
 * getter and setter. The slots are separate fields rather than a list, so adding a slot means
 * adding a field and both of its accessors. Unset slots are null.
 */
package com.peldator.hlonglangvpn.m;

public class HlonglangAD {
    private AdPojo v0;
    private AdPojo v1;
    private AdPojo v2;
    private AdPojo v3;
    private AdPojo v4;
    private Remote1 vv1;
    private Remote2 vv2;

    public AdPojo getV0() {
        return v0;
    }

    public AdPojo getV1() {
        return v1;
    }

    public AdPojo getV2() {
        return v2;
    }

    public AdPojo getV3() {
        return v3;
    }

    public AdPojo getV4() {
        return v4;
    }

    public Remote2 getVv2() {
        return vv2;
    }

    public Remote1 getVv1() {
        return vv1;
    }

    public void setV2(AdPojo v2) {
        this.v2 = v2;
    }

    public void setV3(AdPojo v3) {
        this.v3 = v3;
    }

    public void setV4(AdPojo v4) {
        this.v4 = v4;
    }

    public void setV1(AdPojo v1) {
        this.v1 = v1;
    }

    public void setVv2(Remote2 vv2) {
        this.vv2 = vv2;
    }

    public void setVv1(Remote1 vv1) {
        this.vv1 = vv1;
    }

    public void setV0(AdPojo v0) {
        this.v0 = v0;
    }

}
