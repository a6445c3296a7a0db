// Stand-in for the ad SDK's remote mediation listener (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface IMediationAdapterListener {
    void onAdOpened() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdLoaded() throws RemoteException;
}
