// Stand-in for the Play install referrer library's answer: the bundle holds "install_referrer".
package com.android.installreferrer.api;

import android.os.Bundle;

/**
 * Unlike the library, has no getInstallReferrer getter.
 */
public final class ReferrerDetails {
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }
}
