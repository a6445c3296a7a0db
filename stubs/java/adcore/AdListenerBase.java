// Stand-in for the ad SDK's ad listener base (compile-only).
package adcore;

import adsdk.LoadError;

public abstract class AdListenerBase {
    /** Opened. */
    public void gfd() {
    }

    /** Closed. */
    public void mnb() {
    }

    /** Failed to load. */
    public void vcx(LoadError error) {
    }

    /** Loaded. */
    public void kjh() {
    }
}
