/*
 * Holds global integer settings: several named as times, plus network, GMS status and preload
 * count values, each with a getter and setter. Units are not fixed here; callers interpret them.
 * Every field defaults to 0 when not set, so code that needs a positive time must handle 0. The
 * class has no logic and no validation; it only carries values between whoever fills it and
 * whoever reads it.
 */
package com.peldator.hlonglangvpn.m;

public class GlobalPojo {

    private int network;
    private int gmsStatus;
    private int preloadCount;
    private int splashTime;
    private int loadingTime;
    private int flushTime;
    private int connectTime;
    private int disconnectTime;
    private int openStayTime;

    public int getConnectTime() {
        return connectTime;
    }

    public int getDisconnectTime() {
        return disconnectTime;
    }

    public int getFlushTime() {
        return flushTime;
    }

    public int getGmsStatus() {
        return gmsStatus;
    }

    public int getLoadingTime() {
        return loadingTime;
    }

    public int getNetwork() {
        return network;
    }

    public int getOpenStayTime() {
        return openStayTime;
    }

    public int getPreloadCount() {
        return preloadCount;
    }

    public int getSplashTime() {
        return splashTime;
    }

    public void setConnectTime(int connectTime) {
        this.connectTime = connectTime;
    }

    public void setDisconnectTime(int disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public void setFlushTime(int flushTime) {
        this.flushTime = flushTime;
    }

    public void setGmsStatus(int gmsStatus) {
        this.gmsStatus = gmsStatus;
    }

    public void setLoadingTime(int loadingTime) {
        this.loadingTime = loadingTime;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setOpenStayTime(int openStayTime) {
        this.openStayTime = openStayTime;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setSplashTime(int splashTime) {
        this.splashTime = splashTime;
    }

}
