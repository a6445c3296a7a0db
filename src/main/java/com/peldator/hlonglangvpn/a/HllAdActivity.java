/*
 * Shows the return ad with no layout of its own: after the base setup, a TaskRunnable of kind 7
 * bound to this activity is posted to the main looper, so it runs only after onCreate has
 * returned.
 */
package com.peldator.hlonglangvpn.a;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunnable;
import app.updatechecker.HostActivity;

/**
 * Opened when the app comes back to the foreground. It has no layout: it shows the return ad
 * through TaskRunnable kind 7 and is finished by the ad's callbacks, or at once when no ad is
 * ready.
 */
public class HllAdActivity extends HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(7, this, this));
    }
}
