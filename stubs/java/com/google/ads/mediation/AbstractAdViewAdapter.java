// Stand-in for the ad SDK's mediation adapter base (compile-only).
package com.google.ads.mediation;

import interstitial.CallbackHolder;

public abstract class AbstractAdViewAdapter {
    public CallbackHolder mInterstitialAd;
}
