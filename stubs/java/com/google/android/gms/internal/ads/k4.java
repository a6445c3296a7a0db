// Stand-in for the ad SDK's native ad.
package com.google.android.gms.internal.ads;

public class k4 {
    public final String adUnitId;
    private boolean destroyed;

    public k4(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Destroys the ad. */
    public void mnb() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
