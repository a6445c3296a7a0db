// Stand-in for the ad SDK's ad listener base (compile-only).
package adcore;

import adsdk.LoadError;

public abstract class AdListenerBase {
    /** Opened. */
    public void onAdOpened() {
    }

    /** Closed. */
    public void onAdClosed() {
    }

    /** Failed to load. */
    public void onAdFailedToLoad(LoadError error) {
    }

    /** Loaded. */
    public void onAdLoaded() {
    }
}
