// Stand-in for Firebase Analytics: one instance per process whose measurement client (mnb)
// records the logged events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.FjdBIGeWBnGzxs_2;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final FjdBIGeWBnGzxs_2 mnb;

    private FirebaseAnalytics(FjdBIGeWBnGzxs_2 measurement) {
        this.mnb = measurement;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(new FjdBIGeWBnGzxs_2());
        }
        return instance;
    }
}
