// Stand-in for the ad SDK's native ad.
package com.google.android.gms.internal.ads;

public class k4 {
    /** Destroys the ad; nothing is drawn or held here, so there is nothing to free. */
    public void mnb() {
    }
}
