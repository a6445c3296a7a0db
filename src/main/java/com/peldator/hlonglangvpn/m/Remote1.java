/*
 * Holds a flag, an int, two strings, a list of booleans and two maps, one with Float values and
 * one with Integer values, under short codes. The collections are returned by reference and are
 * null until set. Unset primitives read as false and 0.
 */
package com.peldator.hlonglangvpn.m;

import java.util.List;
import java.util.Map;

public class Remote1 {
    private boolean c10;
    private int c15;
    private String c3;
    private List<Boolean> c4;
    private String c6;
    private Map<String, Float> e28;
    private Map<String, Integer> e29;

    public int getC15() {
        return c15;
    }

    public String getC3() {
        return c3;
    }

    public List<Boolean> getC4() {
        return c4;
    }

    public String getC6() {
        return c6;
    }

    public Map<String, Float> getE28() {
        return e28;
    }

    public Map<String, Integer> getE29() {
        return e29;
    }

    /**
     * Because the boolean getter uses the is-prefix, bean tools see a property named c10.
     */
    public boolean isC10() {
        return c10;
    }

    public void setC10(boolean c10) {
        this.c10 = c10;
    }

    public void setC15(int c15) {
        this.c15 = c15;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public void setC4(List<Boolean> c4) {
        this.c4 = c4;
    }

    public void setC6(String c6) {
        this.c6 = c6;
    }

    public void setE28(Map<String, Float> e28) {
        this.e28 = e28;
    }

    public void setE29(Map<String, Integer> e29) {
        this.e29 = e29;
    }
}
