/*
 * Holds one Remote1, one Remote2 and a list of NodePojo entries. The list is kept and returned by
 * reference, not copied.
 */
package com.peldator.hlonglangvpn.m;

import java.util.ArrayList;

public class HlonglangServer {
    private Remote1 v1;
    private Remote2 v2;
    private ArrayList<NodePojo> v3;

    public Remote1 getV1() {
        return v1;
    }

    public Remote2 getV2() {
        return v2;
    }

    public ArrayList<NodePojo> getV3() {
        return v3;
    }

    public void setV1(Remote1 v1) {
        this.v1 = v1;
    }

    public void setV2(Remote2 v2) {
        this.v2 = v2;
    }

    public void setV3(ArrayList<NodePojo> v3) {
        this.v3 = v3;
    }
}
