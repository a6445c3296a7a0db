// Stand-in for the ad SDK's remote native app-install ad (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import wrapping.ObjectHandle;

public interface g {
    String esz() throws RemoteException;

    String jg() throws RemoteException;

    String bc() throws RemoteException;

    String kh() throws RemoteException;

    double xzl() throws RemoteException;

    String te() throws RemoteException;

    String iy() throws RemoteException;

    ObjectHandle vx() throws RemoteException;

    Object kjh() throws RemoteException;
}
