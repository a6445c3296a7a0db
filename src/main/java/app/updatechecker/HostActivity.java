/*
 * A plain Activity subclass with two static timing values, 2000 ms and 15000 ms by default, shared
 * by every subclass.
 */
package app.updatechecker;

import android.app.Activity;

/**
 * Base activity of every screen of the app. Holds the timings the splash reads from the
 * configuration: minDelay (the shortest time the splash stays up, in ms) and connectTimeout (how
 * long a connect may take, in ms).
 */
public class HostActivity extends Activity {

    public static long minDelay = 2000L;
    public static long connectTimeout = 15000L;
}
