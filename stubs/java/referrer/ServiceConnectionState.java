// Stand-in for the Play install referrer client. There is no store service here: by default the
// setup answers FEATURE_NOT_SUPPORTED (2); when a test or the launcher sets installReferrer, it
// answers OK (0) and getInstallReferrer() returns that referrer. The answer is posted on the main
// looper, as the real client answers from its service connection.
package referrer;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

public final class ServiceConnectionState {

    public static final int OK = 0;
    public static final int FEATURE_NOT_SUPPORTED = 2;

    /** The referrer the next setup answers with; null means "not supported". */
    public static volatile String installReferrer;

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public final Context context;
    public ServiceConnection serviceConnection;
    public Object service;

    public ServiceConnectionState(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void startConnection(final InstallReferrerStateListener listener) {
        final String referrer = installReferrer;
        state = 1;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (referrer == null) {
                    state = 0;
                    listener.onInstallReferrerSetupFinished(FEATURE_NOT_SUPPORTED);
                } else {
                    state = 2;
                    service = referrer;
                    listener.onInstallReferrerSetupFinished(OK);
                }
            }
        });
    }

    public ReferrerDetails getInstallReferrer() {
        if (state != 2 || service == null) {
            throw new IllegalStateException("no referrer: the connection is not set up");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", (String) service);
        return new ReferrerDetails(bundle);
    }
}
