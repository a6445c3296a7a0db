/*
 * Wraps the advertising id lookup. Any exception from the client propagates to the caller, and a
 * null info yields a UserInfo whose id is null.
 */
package app.user;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id. It blocks, so it must be called off the main thread.
 */
public final class UserStore {

    public static UserInfo getUserInfo(Context context) throws Exception {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        return new UserInfo(info == null ? null : info.getId());
    }
}
