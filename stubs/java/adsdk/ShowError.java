// Stand-in for the ad SDK's show error (the error a full-screen ad reports when it cannot show).
package adsdk;

public class ShowError {
    /** 1: the ad was already shown, 4: the activity is missing or finishing. */
    public final int code;

    public ShowError(int code) {
        this.code = code;
    }
}
