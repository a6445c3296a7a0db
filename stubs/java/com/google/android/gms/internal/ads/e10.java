// Stand-in for the ad SDK's native app-install ad mapper input (compile-only).
package com.google.android.gms.internal.ads;

public class e10 {
    /** The remote ad, a g. */
    public Object fs;
    /** The images, a List. */
    public Object ap;
    /** The icon, an UzaGXllpCTnCHe. */
    public Object ou;
    /** The video controller, a VideoControl. */
    public Object iy;
}
