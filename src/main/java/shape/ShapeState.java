/*
 * init must run before anything reads context or AppInfo.versionName.
 */
package shape;

import android.content.Context;

import app.common.ViewFinder;
import app.updatechecker.AppInfo;

/**
 * Start-up state: keeps the application context that the preferences helper uses, and the
 * version name the requests send.
 */
public final class ShapeState {
    public static Context context;

    public static void init(Context context) {
        // The application context outlives any activity passed in; the fallback covers a context
        // whose getApplicationContext returns null.
        ShapeState.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppInfo.versionName = ViewFinder.getVersionName(ShapeState.context);
    }
}
