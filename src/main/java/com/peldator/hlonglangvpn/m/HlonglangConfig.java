/*
 * Holds one Remote1, one Remote2 and one GlobalPojo, each behind a getter and setter; any field
 * that is not set stays null.
 */
package com.peldator.hlonglangvpn.m;

public class HlonglangConfig {
    private Remote1 v1;
    private Remote2 v2;
    private GlobalPojo v3;

    public Remote1 getV1() {
        return v1;
    }

    public Remote2 getV2() {
        return v2;
    }

    public GlobalPojo getV3() {
        return v3;
    }

    public void setV1(Remote1 v1) {
        this.v1 = v1;
    }

    public void setV2(Remote2 v2) {
        this.v2 = v2;
    }

    public void setV3(GlobalPojo v3) {
        this.v3 = v3;
    }
}
