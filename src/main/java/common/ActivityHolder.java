/*
 * Wraps one Activity, fixed at construction, and keeps it reachable while the holder lives.
 */
package common;

import android.app.Activity;

/**
 * Holds the activity a shared click listener acts on; listeners cast target to the screen they
 * were made for.
 */
public final class ActivityHolder {
    public final Activity target;

    public ActivityHolder(Activity target) {
        this.target = target;
    }
}
