// Stand-in for Firebase Performance's holder of its shared preferences.
package perf;

import android.content.SharedPreferences;

public class PerfPrefs {
    public volatile SharedPreferences prefs;
}
