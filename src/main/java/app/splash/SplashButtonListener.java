/*
 * Handles the two buttons of the splash screen's consent dialog: mode 0 declines and any other
 * mode accepts. Both paths first dismiss the dialog stored in the holder, if there is one.
 * Declining hands control to the activity's onDisagree. Accepting records the answer, starts the
 * loading animation, shows the version text and clears awaitingAgreement, then acts on the
 * activity's errorState: an Exit dialog for states 1, 2 and 3, with 2 and 3 also sent as analytics
 * events, or otherwise the next step chosen by loadState.
 */
package app.splash;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.SplashActivity;
import com.peldator.hlonglangvpn.core.App;

import app.holder.ActivityHolder;
import app.common.ViewFinder;
import app.util.CommonUtils;

import app.handlers.SplashClickListener;

public final class SplashButtonListener implements View.OnClickListener {
    /**
     * 0 for the decline button; any other value is treated as accept.
     */
    public final int mode;
    /**
     * Holds the consent dialog that either button dismisses before doing anything else.
     */
    public final ActivityHolder holder;
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        SplashActivity splash = this.activity;
        ActivityHolder holder = this.holder;
        switch (mode) {
            case 0:
                Dialog declineDialog;
                if ((declineDialog = (Dialog) holder.dialog) != null) {
                    declineDialog.dismiss();
                }

                splash.onDisagree();
                return;
            default:
                Dialog agreeDialog;
                if ((agreeDialog = (Dialog) holder.dialog) != null) {
                    agreeDialog.dismiss();
                }

                // Records acceptance by writing false under the key "user_need_agree" through
                // ViewFinder.
                ViewFinder.putBoolean("user_need_agree", false);

                splash.binding.loadingAnimation.playAnimation();
                splash.binding.versionText.setText(splash.getString(R.string.version, ViewFinder.getVersionName(splash)));
                // Cleared before the error checks, so even when an error dialog follows, the
                // activity no longer counts as waiting for consent.
                splash.awaitingAgreement = false;
                // errorState 1: no internet, 2: illegal user, 3: no data
                int errorState;
                if ((errorState = splash.errorState) != 1) {
                    FirebaseAnalytics analytics;
                    Bundle params;
                    String eventName;
                    switch (errorState) {
                        case 2: {
                            SplashActivity dialogContext = splash.context;
                            String message = dialogContext.getString(R.string.chinese_user);
                            // Each error dialog gets its own SplashClickListener code: 0 here, 3
                            // for state 3 and 2 for state 1.
                            CommonUtils.showDialogOnUi(dialogContext, new SplashClickListener(splash, 0), splash.getDialogTitle(), message, "Exit");
                            analytics = splash.firebaseAnalytics;
                            params = new Bundle();
                            eventName = "illegaluser";
                            break;
                        }
                        case 3: {
                            SplashActivity dialogContext = splash.context;
                            String message = dialogContext.getString(R.string.get_data_error);
                            CommonUtils.showDialogOnUi(dialogContext, new SplashClickListener(splash, 3), splash.getDialogTitle(), message, "Exit");
                            analytics = splash.firebaseAnalytics;
                            params = new Bundle();
                            eventName = "noData";
                            break;
                        }
                        default: {
                            // loadState 2 starts loading first; 1 and 3 continue directly
                            int loadState = splash.loadState;
                            // Any loadState other than 1, 2 or 3 does nothing more here, leaving
                            // the splash screen with its animation running.
                            if (loadState == 2) {
                                splash.prepareLoading();
                                // prepareLoading runs first, then the splash ad is requested from
                                // the app-wide ad manager with the activity's loadCallback passed
                                // along.
                                App.instance.splashAdManager.showSplashAd(splash.context, splash.loadCallback);
                                return;
                            }
                            if (loadState == 1 || loadState == 3) {
                                splash.proceed();
                            }
                            return;
                        }
                    }

                    // analytics, params and eventName are set only by cases 2 and 3, because the
                    // default case returns, so they are always assigned when this line runs; the
                    // event goes out with an empty Bundle.
                    MeasurementClient measurement = analytics.measurementClient;
                    measurement.execute(new LogEventTask(measurement, null, eventName, params, false));
                } else {
                    // State 1 shows only the dialog and sends no analytics event.
                    SplashActivity dialogContext = splash.context;
                    String message = dialogContext.getString(R.string.no_internet);
                    CommonUtils.showDialogOnUi(dialogContext, new SplashClickListener(splash, 2), splash.getDialogTitle(), message, "Exit");
                }
        }
    }

    public SplashButtonListener(ActivityHolder holder, SplashActivity activity, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.activity = activity;
    }
}
