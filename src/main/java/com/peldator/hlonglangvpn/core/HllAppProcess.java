/*
 * Tracks whether the app process is in the foreground by writing App.instance.inForeground from
 * the process lifecycle callbacks. On each return to the foreground, onStart asks the splash ad
 * manager to preload if it has no ad ready. When the manager holds an activity whose local class
 * name is not a.SplashActivity, onStart launches HllAdActivity from that activity. Every callback
 * catches and prints its exceptions, so a lifecycle event does not crash the process.
 */
package com.peldator.hlonglangvpn.core;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.peldator.hlonglangvpn.a.HllAdActivity;

import ads.preload.SplashAdManager;

public class HllAppProcess implements DefaultLifecycleObserver {
    @Override
    public void onStart(LifecycleOwner owner) {
        try {
            App app = App.instance;
            app.inForeground = true;
            SplashAdManager splashAdManager = app.splashAdManager;
            if (splashAdManager != null) {
                // The preload runs only when isReady reports false, so a returning user does not
                // trigger a second load.
                if (!splashAdManager.isReady()) {
                    splashAdManager.preload();
                }
                Activity activity = splashAdManager.activity;
                if (activity != null && !activity.getLocalClassName().equals("a.SplashActivity")) {
                    Intent intent = new Intent(splashAdManager.activity, HllAdActivity.class);
                    splashAdManager.activity.startActivity(intent);
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        try {
            // Only onStop clears the flag; onStart and onResume set it.
            App.instance.inForeground = false;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Override
    public void onResume(LifecycleOwner owner) {
        try {
            App.instance.inForeground = true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
