// Stand-in for the ad SDK's native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    /** Destroys the ad; nothing is drawn or held here, so there is nothing to free. */
    public void destroy() {
    }
}
