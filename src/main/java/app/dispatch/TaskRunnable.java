/*
 * Runs one deferred action per instance, chosen by the integer kind fixed at construction, by
 * casting target and argument to the types that branch expects. The branches cover several areas:
 * finishing a scheduled job, publishing a one-shot result or adding it to an observer set,
 * rescheduling a transport at highest priority, lazily opening preferences, forwarding an event,
 * refreshing activity views and timer labels, showing preloaded ads while the app is in the
 * foreground, installing ad callbacks, and wiring the VPN service's network receiver. The runnable
 * keeps no state of its own beyond its three final fields, so each run depends only on the objects
 * passed in. A kind paired with targets of the wrong types fails only when run() casts them.
 */
package app.dispatch;

import components.ActionWrapper;
import components.ObserverSet;
import components.TaskSource;

import remote.RemoteCallbackWrapper;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.HllAdActivity;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MapActivity;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.server.core.HLLVPNService;

import ads.preload.AdPreloader;
import ads.preload.AdResultHandler;
import ads.preload.AppOpenListener;
import ads.preload.AppOpenPreloader;
import ads.preload.MapAdPreloader;
import ads.preload.SplashAdManager;
import ads.preload.SplashAppOpenListener;
import ads.preload.SplashInterstitialListener;
import interstitial.CallbackHolder;
import compat.DrawableLoader;
import loading.dialog.DismissCountDownTimer;
import logging.AdsLog;
import handlers.EventHandler;
import handlers.PendingEvent;
import inject.Result;
import inject.ResultListener;
import vpn.openvpn.ReceiverRegistry;
import vpn.openvpn.ReceiverState;
import priority.Priority;
import telemetry.TransportBinding;
import app.handlers.CountdownTask;
import app.util.CountryUtils;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import transport.TransportContext;
import transport.TransportImpl;
import transport.TransportRuntime;

import perf.PerfPrefs;

// Runs one of several deferred actions, chosen by kind, on the given target and argument.
public final class TaskRunnable implements Runnable {
  /**
   * Selects the branch in run(); 3, negatives and anything above 22 have no case and fall to the
   * default branch, which expects an HLLVPNService target.
   */
  public final int kind;
  /**
   * Object the action is performed on; its runtime type must match what the kind's branch casts it
   * to, or run() throws ClassCastException.
   */
  public final Object target;
  /**
   * Second input for the action, such as a Result, a Context, a node, or a one-element long array
   * carrying a remaining time.
   */
  public final Object argument;

  @Override
  public final void run() {
    switch (kind) {

      case 0: {
        JobInfoSchedulerService self = (JobInfoSchedulerService) target;
        JobParameters params = (JobParameters) argument;
        // Passing false tells the job scheduler the work is complete and should not be
        // rescheduled.
        self.jobFinished(params, /* wantsReschedule= */ false);
        return;
      }

      case 1: {
        final TaskSource source = (TaskSource) target;
        final Result result = (Result) argument;
        // Comparing against the EMPTY_RESULT sentinel makes a second delivery throw instead of
        // overwriting the stored result.
        if (source.result != TaskSource.EMPTY_RESULT) {
          throw new IllegalStateException("provide() can be called only once.");
        }
        final ResultListener listener;
        // Taking the listener, clearing it and storing the result under source's lock makes those
        // three writes one step for other code that synchronizes on source.
        synchronized (source) {
          listener = source.listener;
          source.listener = null;
          source.result = result;
        }

        // The listener is called after the lock is released, so its callback runs without holding
        // source's monitor.
        listener.onResult(result);
        return;
      }

      case 2: {
        final ObserverSet observers = (ObserverSet) target;
        final Result result = (Result) argument;
        Object value = result;
        synchronized (observers) {
          Set set;
          // Until values exists, the raw Result is parked in pending; afterwards the Result is
          // resolved with get() and only its value is added.
          if (observers.values == null) {
            set = observers.pending;
          } else {
            set = observers.values;
            value = result.get();
          }
          set.add(value);
        }
        return;
      }

      case 4: {

        final TransportBinding transportBinding = (TransportBinding) target;
        final CountDownLatch latch = (CountDownLatch) argument;
        final Priority priority = Priority.HIGHEST;
        final TransportImpl transport = transportBinding.transport;
        // The field is declared as TransportImpl, so this test is false only when transport is
        // null, which leads to the IllegalArgumentException below.
        if (transport instanceof TransportImpl) {
          TransportContext context = transport.context.withPriority(priority);
          TransportRuntime.getInstance()
                  .scheduler
                  .schedule(context, 1);
          // The latch is released only after schedule() returns, so a thread waiting on it knows
          // the high-priority schedule request was made.
          latch.countDown();
          return;
        }
        throw new IllegalArgumentException("Expected instance of TransportImpl.");
      }

      case 5: {
        final PerfPrefs perfPrefs = (PerfPrefs) target;
        final Context context = (Context) argument;

        // The preferences are opened at most once. A null context leaves them unset, so a later
        // run can still open them.
        if (perfPrefs.prefs == null && context != null) {
          perfPrefs.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
        }
        return;
      }

      case 6: {
        final EventHandler handler = (EventHandler) target;
        final PendingEvent event = (PendingEvent) argument;
        // Unpacks the pending event and hands its source and data to the handler.
        handler.handle(event.source, event.data);
        return;
      }
      case 7: {
        final HllAdActivity self = (HllAdActivity) target;
        final HllAdActivity activity = (HllAdActivity) argument;
        try {

          // Without a splash ad manager there is nothing to show, so the activity closes itself;
          // any exception is printed and swallowed.
          SplashAdManager adManager = App.instance.splashAdManager;
          if (adManager != null) adManager.showInActivity(activity);
          else self.finish();

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 8: {
        final MainActivity mainActivity = (MainActivity) target;
        final NodePojo node = (NodePojo) argument;
        try {
          // A country containing "<" is shown as the fast-server string resource; otherwise it is
          // uppercased with Locale.ROOT so the result does not depend on the device locale.
          if (node.getCountry()
                  .contains("<")) {
            mainActivity.binding.countryText.setText(R.string.main_fast_server);
          }
          else mainActivity.binding.countryText.setText(
                  node.getCountry()
                          .toUpperCase(Locale.ROOT));
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }
      case 9: {
        final CountdownTask self = (CountdownTask) target;
        final long[] millis = (long[]) argument;
        final MainActivity activity = self.activity;
        // Each unit is the total truncated to that unit, then wrapped with % 60; for millis[0] =
        // 3,725,000 this gives second 5, minute 2 and hour 1, each formatted by formatTimeUnit.
        int second = (int) (millis[0] / 1000L) % 60;
        String sSecond = MainActivity.formatTimeUnit(activity, second);
        String sMin = MainActivity.formatTimeUnit(activity, (int) (millis[0] / 60000L) % 60);
        // Hours also wrap at 60, so 61 hours shows as 1.
        int hour = (int) (millis[0] / 3600000L) % 60;
        String sHour = MainActivity.formatTimeUnit(activity, hour);
        // The label ends with a trailing space after the seconds, for example "<h>h <m>m <s>s ".
        String formatString = sHour + "h " + sMin + "m " + sSecond + "s ";
        activity.binding.timerText.setText(formatString);
        return;
      }
      case 10: {
        final MapActivity mapActivity = (MapActivity) target;
        final NodePojo node = (NodePojo) argument;
        try {
          // A null node hides the flag, city and country views and returns before any of them is
          // filled.
          if (node == null) {
            mapActivity.binding.flagImage.setVisibility(View.INVISIBLE);
            mapActivity.binding.cityText.setVisibility(View.INVISIBLE);
            mapActivity.binding.countryText.setVisibility(View.INVISIBLE);
            return;
          }
          mapActivity.binding.flagImage.setVisibility(View.VISIBLE);
          mapActivity.binding.cityText.setVisibility(View.VISIBLE);
          mapActivity.binding.countryText.setVisibility(View.VISIBLE);
          // The flag drawable is loaded with the static MapActivity.instance as context, not with
          // mapActivity.
          mapActivity.binding.flagImage.setImageDrawable(
                  DrawableLoader.getDrawable(MapActivity.instance,
                          CountryUtils.getFlagRes(node.getCountry())));
          // Same "<" rule as the main screen, but with literal English strings rather than string
          // resources, and the city gets its own "Fast node" label.
          if (node.getCountry()
                  .contains("<")) {
            mapActivity.binding.countryText.setText("Fast server");
          }
          else mapActivity.binding.countryText.setText(
                  node.getCountry()
                          .toUpperCase(Locale.ROOT));
          if (node.getCity()
                  .contains("<")) {
            mapActivity.binding.cityText.setText("Fast node");
          }
          else mapActivity.binding.cityText.setText(node.getCity());
        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 11: {
        final MapAdPreloader self = (MapAdPreloader) target;
        final MapActivity activity = (MapActivity) argument;
        try {
          final App app = App.instance;
          // The ad is shown only while App reports the app in the foreground; unlike the main and
          // servers branches, activity is not checked for null here.
          if (app.inForeground) self.loadedAd.show(activity);

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 12: {
        final AdPreloader self = (AdPreloader) target;
        final MainActivity activity = (MainActivity) argument;
        try {
          final App app = App.instance;
          if (app.inForeground && activity != null) self.loadedAd.show(activity);

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 13: {
        final AdResultHandler self = (AdResultHandler) target;
        final CallbackHolder holder = (CallbackHolder) argument;
        try {
          // Installs a new ActionWrapper built from code 15 and this handler on the holder;
          // branches 15 and 16 do the same with codes 16 and 17.
          holder.setCallback(new ActionWrapper(15, self));

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 14: {
        final AdPreloader self = (AdPreloader) target;
        final ServersActivity activity = (ServersActivity) argument;
        try {
          final App app = App.instance;
          if (app.inForeground && activity != null) self.loadedAd.show(activity);

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 15: {
        final AdResultHandler self = (AdResultHandler) target;
        final CallbackHolder holder = (CallbackHolder) argument;
        try {
          holder.setCallback(new ActionWrapper(16, self));

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 16: {
        final AdResultHandler self = (AdResultHandler) target;
        final CallbackHolder holder = (CallbackHolder) argument;
        try {
          holder.setCallback(new ActionWrapper(17, self));

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 17: {
        final AppOpenListener self = (AppOpenListener) target;
        final AppOpenAd wrapper = (AppOpenAd) argument;
        try {
          ActionWrapper callback = new ActionWrapper(18, self);
          try {
            if (false) {
              throw (RemoteException) null;
            }
            // Attaches a paid-event listener that wraps the callback to the ad's paidEventSlot; a
            // RemoteException is logged through AdsLog, and any other exception reaches the outer
            // catch and is printed.
            wrapper.paidEventSlot.setOnPaidEventListener(new RemoteCallbackWrapper(callback));
          } catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 18: {
        final SplashInterstitialListener self = (SplashInterstitialListener) target;
        final CallbackHolder holder = (CallbackHolder) argument;
        try {
          // Installs a new ActionWrapper built from code 19 and this listener on the holder.
          holder.setCallback(new ActionWrapper(19, self));

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 19: {
        final SplashAppOpenListener self = (SplashAppOpenListener) target;
        final AppOpenAd wrapper = (AppOpenAd) argument;
        try {
          ActionWrapper callback = new ActionWrapper(20, self);
          try {
            if (false) {
              throw (RemoteException) null;
            }
            // Same paid-event wiring as the app-open branch, but the callback is built from code
            // 20 and the splash listener.
            wrapper.paidEventSlot.setOnPaidEventListener(new RemoteCallbackWrapper(callback));
          } catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 20: {
        final AppOpenPreloader self = (AppOpenPreloader) target;
        final MainActivity activity = (MainActivity) argument;
        try {
          final App app = App.instance;
          // Shows the preloaded app-open ad on the main activity only while the app is in the
          // foreground.
          if (app.inForeground) self.loadedAd.show(activity);

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 21: {
        final AdResultHandler self = (AdResultHandler) target;
        final CallbackHolder holder = (CallbackHolder) argument;
        try {
          // Installs a new ActionWrapper built from code 21 and this handler on the holder.
          holder.setCallback(new ActionWrapper(21, self));

        } catch (Exception e) {
          e.printStackTrace();
        }
        return;
      }

      case 22: {
        final DismissCountDownTimer self = (DismissCountDownTimer) target;
        final long[] leftSeconds = (long[]) argument;
        ((TextView) self.dialog.views.timerLabel).setText("Next refresh time:" + leftSeconds[0] + "s");
        return;
      }

      default: {
        final HLLVPNService hLLVPNService = (HLLVPNService) target;
        final ReceiverState receiverState = (ReceiverState) argument;
        // A null state skips applyState, but the receiver is still set up below.
        if (receiverState != null) hLLVPNService.applyState(receiverState);

        // The filter listens for connectivity changes and screen on and off; attach is called
        // before the receiver is registered with the service and then added to ReceiverRegistry.
        synchronized (hLLVPNService) {
          IntentFilter filter = new IntentFilter();
          filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
          filter.addAction(Intent.ACTION_SCREEN_OFF);
          filter.addAction(Intent.ACTION_SCREEN_ON);
          hLLVPNService.networkReceiver.attach(hLLVPNService);
          hLLVPNService.registerReceiver(hLLVPNService.networkReceiver, filter);

          ReceiverRegistry.register(hLLVPNService.networkReceiver);
        }
      }
    }
  }

  /**
   * Stores the three values without checking them; a kind paired with the wrong target or argument
   * types fails only when run() casts them.
   */
  public TaskRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

}
