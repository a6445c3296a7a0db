// Stand-in for the analytics "log event" task: run() records the event in its client.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class bSKBoxXKdYXWWUH_2 implements Runnable {
    private final FjdBIGeWBnGzxs_2 client;
    private final String name;
    private final Bundle params;

    public bSKBoxXKdYXWWUH_2(FjdBIGeWBnGzxs_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        client.record(name, params);
    }
}
