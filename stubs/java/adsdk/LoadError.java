// Stand-in for the ad SDK's load error (the error a failed ad load reports).
package adsdk;

public class LoadError {
    /** 1: the request was invalid (no ad unit id). */
    public final int code;

    public LoadError(int code) {
        this.code = code;
    }
}
