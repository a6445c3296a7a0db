// Stand-in for the install referrer library's internal logger.
package logging;

import android.util.Log;

public final class ReferrerLog {
    public static void verbose(String message) {
        Log.v("Referrer", message);
    }
}
