// Stand-in for the ad SDK's mediation listener adapter (compile-only).
package com.google.android.gms.internal.ads;

import adsdk.LoadError;
import listeners.BannerListener;
import listeners.ShapeModel;

public class MediationListenerAdapter implements ShapeModel, BannerListener {
    /** The remote listener, an IMediationAdapterListener. */
    public Object remoteListener;

    public void onInterstitialFailedToLoad(LoadError error) {
    }

    public void onBannerFailedToLoad(LoadError error) {
    }
}
