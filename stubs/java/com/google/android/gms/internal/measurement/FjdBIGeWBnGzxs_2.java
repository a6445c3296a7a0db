// Stand-in for the analytics measurement client behind FirebaseAnalytics: vcx(task) runs a
// logging task at once, and the logged events are kept so they can be listed.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FjdBIGeWBnGzxs_2 {

    /** One logged event: its name and its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> events = new ArrayList<>();

    public void vcx(bSKBoxXKdYXWWUH_2 task) {
        task.run();
    }

    synchronized void record(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> getEventNames() {
        List<String> names = new ArrayList<>();
        for (Event event : events) {
            names.add(event.name);
        }
        return names;
    }
}
