// Stand-in for the ad SDK's remote mediation listener (compile-only).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface s2 {
    void bc() throws RemoteException;

    void zl() throws RemoteException;

    void fs() throws RemoteException;

    void jg() throws RemoteException;
}
