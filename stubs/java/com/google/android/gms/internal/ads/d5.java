// Stand-in for the ad SDK's mediation listener adapter (compile-only).
package com.google.android.gms.internal.ads;

import adsdk.LoadError;
import listeners.BannerListener;
import listeners.ShapeModel;

public class d5 implements ShapeModel, BannerListener {
    /** The remote listener, an s2. */
    public Object ap;

    public void kjh(LoadError error) {
    }

    public void xzl(LoadError error) {
    }
}
