/*
 * Service-side base binder for the remote service, with a zero default code.
 */
package remote.aidl;

import android.os.Binder;
import android.os.IInterface;

public abstract class RemoteServiceStub extends Binder implements RemoteService, IInterface {
    public static final int DEFAULT_CODE = 0;
}
