/*
 * Holds the parsed server list answer, filled through setters. data stays null until set, so
 * callers check the code and null before reading it.
 */
package com.peldator.hlonglangvpn.m;

/**
 * The server list answer: a status code and, for code 200, the lists.
 */
public class ServerResponsePojo {
    private int code;
    private ServerParentPojo data;

    public int getCode() {
        return code;
    }

    public ServerParentPojo getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ServerParentPojo data) {
        this.data = data;
    }
}
