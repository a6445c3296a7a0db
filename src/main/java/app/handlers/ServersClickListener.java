/*
 * Handles the three kinds of taps on the server list screen. Action 0 leaves the screen, first
 * showing a preloaded interstitial when one is ready. Action 1 refreshes the node list at most
 * once per minute and otherwise shows a countdown. Any other action connects to the selected node,
 * or shows a loading dialog when none is selected.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.peldator.hlonglangvpn.R;

import com.google.ads.mediation.InterstitialContentCallback;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.core.App;

import app.dispatch.TaskRunnable;
import compat.DrawableLoader;
import loading.dialog.LoadingDialog;
import loading.dialog.LoadingDialogBuilder;
import loading.dialog.LoadingStyle;
import ads.preload.AdManager;

public final class ServersClickListener implements View.OnClickListener {

    private final int action;
    private final ServersActivity activity;

    public ServersClickListener(ServersActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:
                AdManager adManager = App.instance.getAdManager();
                ServersActivity ac = activity.thisActivity;

                // With no preloader nothing happens here, so the screen stays open.
                if (adManager.serversPreloader != null) {

                    adManager.serversPreloader.isLoading = false;

                    // When no ad is ready, the stale ad is dropped, the screen finishes right
                    // away, and a fresh load starts.
                    if (!adManager.serversPreloader.isReady()) {

                        adManager.serversPreloader.loadedAd = null;
                        ac.finish();

                        adManager.serversPreloader.load();

                    } else {
                        try {
                            // When an ad is ready, a content callback is attached and TaskRunnable
                            // 14 is posted on the preloader's handler. If either step throws, the
                            // screen is finished directly.
                            adManager.serversPreloader.loadedAd.setCallback(new InterstitialContentCallback(adManager.serversPreloader, ac, 3));

                            adManager.serversPreloader.handler.post(new TaskRunnable(14, adManager.serversPreloader, ac));

                        } catch (Exception e) {
                            e.printStackTrace();
                            ac.finish();
                        }
                    }
                }
                break;

            case 1:
                long inMilSec = 60000L; // 60 seconds = 60.000 milliseconds

                try {

                    // Taps within 60 s of the last refresh only show the countdown dialog. For
                    // example, 20 s after a refresh elapsedSeconds is 20 and the countdown starts
                    // at 40. At 59 or 60 s nothing is shown, and the tap is still ignored.
                    if ((System.currentTimeMillis() - activity.lastRefreshTime) <= inMilSec) {

                        long elapsedSeconds = (System.currentTimeMillis() - activity.lastRefreshTime) / 1000L;

                        if (elapsedSeconds < 59) {

                            if (activity.loadingDialog == null) {
                                activity.loadingDialog = new LoadingDialog(activity.context);
                                activity.loadingDialog.cancelable = true;
                                activity.loadingDialog.canceledOnTouchOutside = true;
                                activity.loadingDialog.loadingBuilder = LoadingStyle.STAR_LOADING;
                                activity.loadingDialog.defaultColor = activity.context.getColor(R.color.loading_color);
                                activity.loadingDialog.backgroundColor = Color.WHITE;
                                activity.loadingDialog.customTextColor = activity.context.getColor(R.color.loading_color);
                                activity.loadingDialog.createDialog();
                            }

                            Dialog dialog = activity.loadingDialog.dialog;

                            if (dialog == null) dialog = activity.loadingDialog.createDialog();

                            dialog.show();

                            activity.loadingDialog.startCountdown(60 - elapsedSeconds);
                        }

                        return;
                    }

                    // The timestamp is set before the refresh work, so the next tap within a
                    // minute is throttled even if a later step throws.
                    activity.lastRefreshTime = System.currentTimeMillis();

                    activity.binding.refreshIcon.setImageDrawable(DrawableLoader.getDrawable(activity.context, R.drawable.cant_refresh_icon));

                    // The pending list is copied into serverNodes only when the sizes differ, and
                    // the copy has to happen before the list is cleared.
                    if (activity.serverNodes.size() != activity.pendingNodes.size()) {
                        activity.serverNodes.clear();
                        activity.serverNodes.addAll(activity.pendingNodes);
                    }

                    activity.lastNode = activity.selectedNode;

                    activity.pendingNodes.clear();

                    activity.handler.post(new ServersUiRunnable(activity, 2));

                    // After refreshNodes(), a mode 2 ActionCountDownTimer runs for 60.5 s with 1 s
                    // ticks. Its onFinish posts DispatchRunnable 7 on the screen's handler.
                    activity.refreshNodes();

                    (activity.countDownTimer = new ActionCountDownTimer(activity, inMilSec + 500, 1000, 2)).start();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                try {
                    if (activity.selectedNode != null) {
                        activity.connect(activity.selectedNode);

                    } else {

                        // A new builder is made on every tap that has no selected node. Its dialog
                        // is created on demand when the builder holds none.
                        activity.progressBuilder = new LoadingDialogBuilder(activity.context);

                        activity.progressBuilder.loadingBuilder = LoadingStyle.LEAF_ROTATE;
                        activity.progressBuilder.defaultColor = Color.BLUE;
                        activity.progressBuilder.message = "Getting data";
                        activity.progressBuilder.textSize = 16f;
                        activity.progressBuilder.backgroundColor = Color.parseColor("#CC111111");

                        Dialog dialog = activity.progressBuilder.dialog;

                        if (dialog == null) dialog = activity.progressBuilder.createDialog();

                        dialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }
}
