/*
 * Holds the parsed configuration answer, filled through its setters. data stays null until it is
 * set, so callers check it before iterating over the entries.
 */
package com.peldator.hlonglangvpn.m;

import java.util.ArrayList;

/**
 * The configuration answer: a status code and a list of entries, each holding global settings,
 * an ad place, or both.
 */
public class AdResponsePojo {
    private int code;
    private ArrayList<AdParentPojo> data;

    public int getCode() {
        return code;
    }

    public ArrayList<AdParentPojo> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<AdParentPojo> data) {
        this.data = data;
    }
}
