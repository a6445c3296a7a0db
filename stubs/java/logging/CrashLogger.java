// Stand-in for the crash-reporting library's internal logger (Firebase Crashlytics); only the
// members the settings request calls.
package logging;

import android.util.Log;

public class CrashLogger {
    public static final CrashLogger defaultLogger = new CrashLogger("FirebaseCrashlytics");

    public final String tag;

    public CrashLogger(String tag) {
        this.tag = tag;
    }

    public boolean canLog(int level) {
        return Log.isLoggable(tag, level);
    }

    public void logDebug(String message) {
        if (canLog(Log.DEBUG)) {
            Log.d(tag, message, null);
        }
    }

    public void logError(String message, Throwable t) {
        if (canLog(Log.ERROR)) {
            Log.e(tag, message, t);
        }
    }
}
