// Stand-in for the ad SDK's native ad image (compile-only).
package com.google.android.gms.internal.ads;

public class NativeAdImage {
}
