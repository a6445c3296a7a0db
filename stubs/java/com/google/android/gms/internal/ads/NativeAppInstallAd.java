// Stand-in for the ad SDK's native app-install ad mapper input (compile-only).
package com.google.android.gms.internal.ads;

public class NativeAppInstallAd {
    /** The remote ad, a g. */
    public Object remoteAd;
    /** The images, a List. */
    public Object images;
    /** The icon, a NativeAdImage. */
    public Object icon;
    /** The video controller, a VideoControl. */
    public Object videoController;
}
