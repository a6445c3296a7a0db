/*
 * Coordinates the launcher. onCreate checks the network and region, starts the configuration and
 * server-list requests with a list timer, and then shows the consent dialog or runs the agree path
 * directly. Results arrive through ConfigCallback, the ad manager and the two SplashCountdown
 * timers, and they meet in goOn. goOn navigates only when listState is 4, adDone is set and
 * consent is no longer pending. The volatile state fields are shared by those callbacks, and
 * navigated makes the move to MainActivity happen once.
 */
package com.peldator.hlonglangvpn.a;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.core.App;

import java.util.Locale;

import app.api.ApiRequests;
import app.common.ViewFinder;
import app.handlers.ConfigCallback;
import app.handlers.ReferrerStateListener;
import app.handlers.SplashClickListener;
import app.handlers.SplashCountdown;
import app.holder.ActivityHolder;
import app.privacy.PrivacyDialog;
import app.splash.PolicyTextUpdater;
import app.splash.SplashButtonListener;
import app.updatechecker.HostActivity;
import app.util.CommonUtils;
import referrer.ServiceConnectionState;

/**
 * The launcher screen. It asks for the configuration (ConfigCallback mode 1) and the server list
 * (mode 0) at once, asks for consent on a first start, shows the splash ad, and goes on to
 * MainActivity once the list is in and the ad is done, failed, absent or timed out.
 * <p>
 * While the consent dialog is open, results are only kept (loadState, errorState, listState);
 * SplashButtonListener replays them after agreement.
 */
public class SplashActivity extends HostActivity {

    /** How long the server list may take before the "no data" dialog shows. */
    public static final long LIST_TIMEOUT = 15000L;

    public SplashActivity context;
    /**
     * Main-thread handler that carries goOn's delayed retries; onDestroy removes its posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Router router = new Router();
    /** The host the ad manager answers to: this activity. */
    public SplashActivity loadCallback;

    /** 4 once the server list is in, 3 when it failed. */
    public volatile int listState;
    /** The splash ad: 2 loaded (or ready), 3 failed or done. */
    public volatile int adState;
    /** What the replay after agreement continues with: 1 config in, 2 ad ready, 3 ad done. */
    public volatile int loadState;
    /** 1 no internet, 2 illegal user, 3 no data. */
    public volatile int errorState;
    /**
     * True while consent is pending; goOn, setAdState, onAdResult and a failed list all stop short
     * of navigating or showing dialogs while it is set.
     */
    public volatile boolean awaitingAgreement;

    /** Waits for the server list (SplashCountdown mode 0). */
    public SplashCountdown listTimer;
    /** Waits for the splash ad (SplashCountdown mode 1, started by TimerStarter). */
    public SplashCountdown adTimer;

    public ServiceConnectionState referrerClient;
    public FirebaseAnalytics firebaseAnalytics;
    /** The update text from the server list; handed to MainActivity. */
    public String updateInfo;
    public Views binding;
    public final ActivityHolder dialogHolder = new ActivityHolder();

    /** The ad needs nothing more: shown and closed, failed, absent, or its wait is over. */
    public volatile boolean adDone;
    /**
     * Set just before startActivity, so later goOn or showAd calls do nothing.
     */
    public boolean navigated;
    /**
     * Taken from uptimeMillis, so goOn measures minDelay from creation without counting deep
     * sleep.
     */
    public long createdAt;

    /** The splash layout's views. */
    public static final class Views {
        public final LottieAnimationView loadingAnimation;
        public final TextView versionText;

        public Views(LottieAnimationView loadingAnimation, TextView versionText) {
            this.loadingAnimation = loadingAnimation;
            this.versionText = versionText;
        }
    }

    /**
     * route(4): the server list is in. route(3): the list failed, ignored once it is in.
     * forceRoute(3): the wait for the ad is over.
     */
    public final class Router {
        public void route(int state) {
            // The list wins over an earlier list timeout: a no-data error is cleared, and goOn may
            // now navigate.
            if (state == 4) {
                listState = 4;
                if (errorState == 3) {
                    errorState = 0;
                }
                goOn();
                return;
            }
            if (state == 3) {
                // A late failure after success, or one while another error is already set, changes
                // nothing, so the no-internet and region errors keep their own dialogs.
                if (listState == 4 || errorState != 0) {
                    return;
                }
                listState = 3;
                errorState = 3;
                // The list timer is stopped so that it cannot report the failure a second time.
                if (listTimer != null) {
                    listTimer.cancel();
                }
                // During consent the failure is only kept in errorState for the replay after
                // agreement.
                if (!awaitingAgreement) {
                    showNoData();
                }
            }
        }

        public void forceRoute(int state) {
            // Marks the ad done and copies state into both fields, whatever value is passed; goOn
            // still waits for the list.
            adState = state;
            loadState = state;
            adDone = true;
            goOn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadCallback = this;
        // Taken before the layout is set, so setup time counts toward minDelay.
        createdAt = SystemClock.uptimeMillis();
        setContentView(R.layout.activity_splash);
        binding = new Views((LottieAnimationView) findViewById(R.id.loadingAnimation), (TextView) findViewById(R.id.versionText));
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The missing network is checked first; the region check runs only when there is a
        // network, and either error skips both requests below.
        if (!hasNetwork()) {
            errorState = 1;
        } else if (isChineseUser()) {
            errorState = 2;
        }
        // Defaults to true, so a first start with nothing stored shows the consent dialog.
        awaitingAgreement = ViewFinder.getBoolean("user_need_agree", true);

        // The referrer connection is started whatever the error state; a failure to start it is
        // only printed.
        try {
            referrerClient = new ServiceConnectionState(this);
            referrerClient.startConnection(new ReferrerStateListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorState == 0) {
            startRequests();
        }
        // The requests have already started, so they run while the consent dialog is open.
        if (awaitingAgreement) {
            showConsentDialog();
        } else {
            // Without a consent step, the agree path shows the screen and any kept result.
            new SplashButtonListener(dialogHolder, this, 1).onClick(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The ad manager is pointed at this screen on every resume, so it holds the screen
            // that is in front.
            App.instance.splashAdManager.activity = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are stopped and pending goOn retries removed, so none of them fires on a
        // destroyed screen.
        if (listTimer != null) {
            listTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        // An open consent dialog is dismissed so its window does not outlive the activity.
        Dialog dialog = (Dialog) dialogHolder.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /** Both requests at once, and the timer that waits for the list. */
    public void startRequests() {
        // Reset so that a retry's outcome is judged afresh; route(3) is ignored while listState is
        // 4.
        listState = 0;
        // One start time is shared by both callbacks, so each measures its elapsed time from the
        // same moment.
        long startTime = System.currentTimeMillis();
        try {
            // Mode 1 is the configuration and mode 0 the server list; if building either request
            // throws, the rest of the try is skipped, but the list timer below still starts.
            ApiRequests.requestCertificate(ApiRequests.buildSplashInfo(this), new ConfigCallback(this, startTime, 1));
            ApiRequests.requestServerList(ApiRequests.buildWrapperInfo(this), new ConfigCallback(this, startTime, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An earlier timer is cancelled so that a retry never leaves two timers running.
        if (listTimer != null) {
            listTimer.cancel();
        }
        listTimer = new SplashCountdown(this, LIST_TIMEOUT, 0);
        listTimer.start();
    }

    public boolean hasNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo counts as no network; a null manager throws into the catch, which
            // answers true, so the requests are still tried.
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /** The network's country, else the SIM's, else the device locale's, is China. */
    public boolean isChineseUser() {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getNetworkCountryIso();
                if (country == null || country.isEmpty()) {
                    country = tm.getSimCountryIso();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty or missing telephony values fall back to the locale's country; the check ignores
        // case, so a SIM value of "cn" with an empty network value gives true.
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return "CN".equalsIgnoreCase(country);
    }

    public void showConsentDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_consent);
        // Not cancelable, so back cannot dismiss it; only the agree and decline buttons end it.
        dialog.setCancelable(false);
        // Kept in the holder so that SplashButtonListener and onDestroy can reach and dismiss it.
        dialogHolder.dialog = dialog;
        dialog.findViewById(R.id.consent_agree).setOnClickListener(new SplashButtonListener(dialogHolder, this, 1));
        dialog.findViewById(R.id.consent_decline).setOnClickListener(new SplashButtonListener(dialogHolder, this, 0));
        dialog.findViewById(R.id.consent_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy(0);
            }
        });
        dialog.findViewById(R.id.consent_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPolicy(1);
            }
        });
        dialog.show();
    }

    /** 0 the terms of use, 1 the privacy policy. */
    public void openPolicy(int pageType) {
        try {
            // The page type is passed to the text updater posted on the page's handler; 0 gives
            // the terms and 1 the privacy text.
            PrivacyDialog page = new PrivacyDialog(this);
            ((Handler) page.handler).post(new PolicyTextUpdater(page, pageType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Decline leaves the app. */
    public void onDisagree() {
        // finishAffinity closes every activity of this task, not only the splash.
        finishAffinity();
    }

    public String getDialogTitle() {
        return getString(R.string.app_name);
    }

    /** Called right before the ready ad is shown: its wait timer is no longer needed. */
    public void prepareLoading() {
        // Marks the ad ready and stops adTimer, so the timeout cannot force navigation while the
        // ad is on screen.
        adState = 2;
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    /**
     * The configuration is in (or the replay continues): asks for the splash ad, or goes on when
     * the ad needs nothing more. While the consent dialog is open, results are only kept.
     */
    public void proceed() {
        // During consent it records that the configuration arrived, but only when no later state
        // has been kept yet.
        if (awaitingAgreement && loadState == 0) {
            loadState = 1;
        }
        // When the ad is already settled, no new load is asked for; goOn decides whether the list
        // is in as well.
        if (adDone) {
            goOn();
            return;
        }
        try {
            // A throw here counts as a failed ad through onAdResult(3), so navigation is not left
            // waiting.
            App.instance.splashAdManager.loadSplash(this);
        } catch (Exception e) {
            e.printStackTrace();
            onAdResult(3);
        }
    }

    /** The ad's load state: 2 loaded, 3 failed. */
    public void setAdState(int state) {
        // loadState mirrors adState, so the replay continues from the ad's latest state.
        adState = state;
        loadState = state;
        // Only failure settles the ad; a loaded ad still has to be shown and closed.
        if (state == 3) {
            adDone = true;
        }
        if (awaitingAgreement) {
            return;
        }
        if (state == 2) {
            showAd();
        } else if (state == 3) {
            goOn();
        }
    }

    /** From the ad manager: 2 an ad is ready; 1 none configured, 3 done or failed, 5 no screen. */
    public void onAdResult(int result) {
        if (result == 2) {
            setAdState(2);
            return;
        }
        // Any result other than 2 settles the ad; for example, 5 with no screen goes on just like
        // a failure.
        adState = 3;
        loadState = 3;
        adDone = true;
        if (!awaitingAgreement) {
            goOn();
        }
    }

    public void showAd() {
        // A screen that is closing or has already navigated does not show the ad.
        if (isFinishing() || navigated) {
            return;
        }
        prepareLoading();
        try {
            App.instance.splashAdManager.showSplashAd(this, this);
        } catch (Exception e) {
            e.printStackTrace();
            onAdResult(3);
        }
    }

    /** Goes to MainActivity once the list is in and the ad is done, not before minDelay. */
    public void goOn() {
        if (awaitingAgreement || navigated || isFinishing()) {
            return;
        }
        if (listState != 4 || !adDone) {
            return;
        }
        // For a minDelay of 2000 ms and 1200 ms since creation, wait is 800, and goOn runs again
        // then with every check repeated.
        long wait = HostActivity.minDelay - (SystemClock.uptimeMillis() - createdAt);
        if (wait > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goOn();
                }
            }, wait);
            return;
        }
        // Set before the intent is built, so any later goOn returns at its first check.
        navigated = true;
        if (listTimer != null) {
            listTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // updateInfo is passed as it stands, null when nothing has set it.
        intent.putExtra(MainActivity.EXTRA_UPDATE_INFO, updateInfo);
        startActivity(intent);
        finish();
    }

    public void showNoData() {
        // Exit goes to SplashClickListener mode 3, and the no-data event is logged with no
        // parameters.
        CommonUtils.showDialogOnUi(context, new SplashClickListener(this, 3), getDialogTitle(), getString(R.string.get_data_error), "Exit");
        Bundle params = new Bundle();
        firebaseAnalytics.measurementClient.execute(new LogEventTask(firebaseAnalytics.measurementClient, null, "noData", params, false));
    }

    /**
     * Reports how a splash request went: kind 1 the configuration, 2 the server list; result 0
     * success, 1 failure; the status code; the time it took in ms.
     */
    public static void logResult(SplashActivity activity, int kind, int result, int statusCode, long elapsed) {
        try {
            // elapsed is narrowed to int for the report; any failure to report is only printed.
            App.instance.getStatsReporter().reportSimple(ApiRequests.buildStatusInfo(kind, result, statusCode, (int) elapsed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Goes on without the splash ad (the configuration failed). */
    public static void navigateNext(SplashActivity activity) {
        // Sets the same fields as a failed ad, so the list alone decides when goOn navigates.
        activity.adDone = true;
        activity.adState = 3;
        activity.loadState = 3;
        activity.goOn();
    }

    /** The "no data" and region dialogs' Exit (and any unknown action). */
    public void onExitClick() {
        finishAffinity();
    }

    /** Retry: checks the network again and asks for both again; a blocked region stays blocked. */
    public void onRetryClick() {
        // The region error is checked first and keeps showing its dialog, so retry never restarts
        // the requests for it.
        if (errorState == 2) {
            CommonUtils.showDialogOnUi(context, new SplashClickListener(this, 0), getDialogTitle(), getString(R.string.chinese_user), "Exit");
            return;
        }
        // A network that is still missing shows the no-internet dialog again with mode 2.
        if (!hasNetwork()) {
            errorState = 1;
            CommonUtils.showDialogOnUi(context, new SplashClickListener(this, 2), getDialogTitle(), getString(R.string.no_internet), "Exit");
            return;
        }
        // All ad and error state is reset before startRequests, so the new attempt cannot reuse an
        // ad result from the last one.
        errorState = 0;
        adDone = false;
        adState = 0;
        loadState = 0;
        startRequests();
    }

    /** The no-internet dialog's Exit. */
    public void onNoInternetExitClick() {
        finishAffinity();
    }
}
