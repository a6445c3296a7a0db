/*
 * Binder interface for the remote service, declaring no methods of its own.
 */
package remote.aidl;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
