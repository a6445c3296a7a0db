// Stand-in for the analytics "log event" task: run() records the event in its client.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class bSKBoxXKdYXWWUH_2 implements Runnable {
    private final FjdBIGeWBnGzxs_2 client;
    private final String origin;
    private final String name;
    private final Bundle params;
    private final boolean fromApp;

    public bSKBoxXKdYXWWUH_2(FjdBIGeWBnGzxs_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        client.record(name, params);
    }
}
