// Stand-in for the analytics measurement client behind FirebaseAnalytics: execute(task) runs a
// logging task at once, and the logged events are kept in memory instead of being sent.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementClient {

    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    public void execute(LogEventTask task) {
        task.run();
    }

    synchronized void record(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
