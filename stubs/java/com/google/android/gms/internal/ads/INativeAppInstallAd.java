// Stand-in for the ad SDK's remote native app-install ad (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import wrapping.ObjectHandle;

public interface INativeAppInstallAd {
    String getHeadline() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    double getStarRating() throws RemoteException;

    String getStore() throws RemoteException;

    String getPrice() throws RemoteException;

    ObjectHandle getMediaContent() throws RemoteException;

    Object getVideoController() throws RemoteException;
}
