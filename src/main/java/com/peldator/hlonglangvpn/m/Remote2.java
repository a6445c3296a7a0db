/*
 * Holds an Integer, a flag, a float, a string and two maps under short codes, each with a getter
 * and setter. The maps are returned by reference and are null until set.
 */
package com.peldator.hlonglangvpn.m;

import java.util.Map;

public class Remote2 {
    /**
     * A boxed Integer, so unlike the primitive fields it is null until set. Unboxing it while it
     * is null throws NullPointerException.
     */
    private Integer e13;
    private boolean e23;
    private float e24;
    private String e25;
    private Map<String, String> e27;
    private Map<String, Float> e28;

    public Integer getE13() {
        return e13;
    }

    public float getE24() {
        return e24;
    }

    public String getE25() {
        return e25;
    }

    public Map<String, String> getE27() {
        return e27;
    }

    public Map<String, Float> getE28() {
        return e28;
    }

    public boolean isE23() {
        return e23;
    }

    public void setE13(Integer e13) {
        this.e13 = e13;
    }

    public void setE23(boolean e23) {
        this.e23 = e23;
    }

    public void setE24(float e24) {
        this.e24 = e24;
    }

    public void setE25(String e25) {
        this.e25 = e25;
    }

    public void setE27(Map<String, String> e27) {
        this.e27 = e27;
    }

    public void setE28(Map<String, Float> e28) {
        this.e28 = e28;
    }
}
