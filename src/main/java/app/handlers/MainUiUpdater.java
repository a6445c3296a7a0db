/*
 * Applies one of ten UI updates to MainActivity, chosen by action: auto-mode label highlighting
 * (0), stopping the progress spinner (1), showing the current protocol (2), hiding the overlay
 * (3), drawing the power button for App.connectionState (4), dismissing the loading dialog (5),
 * showing the progress count (6), a disconnect prompt (7 and the default) and a connect dialog
 * (8). It reads and writes the activity's views, dialogs and progress fields, and in action 4 the
 * connection tester's thread and stop flag. Because it touches views, it must run on the main
 * thread. Branches other than 3 and 5 catch and print exceptions, so a failed update does not
 * escape run.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.core.App;
import com.peldator.hlonglangvpn.m.NodePojo;
import com.peldator.hlonglangvpn.v.MainProgressView;

import app.crashlytics.settings.SettingsRequest;
import app.dialogutils.AlertDialogBuilder;
import app.dispatch.DispatchRunnable;
import app.splash.SplashDismissListener;
import app.tester.ConnectionTester;

public final class MainUiUpdater implements Runnable {
    /**
     * Any value outside 0 to 8, negatives included, builds the disconnect prompt whose confirm
     * button uses MainClickListener action 9.
     */
    public final int action;
    public final MainActivity activity;

    public MainUiUpdater(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                try {
                    MainActivity act = activity;
                    // autoLabel gets main_node_type and the tcp and udp labels get new_term_a, the
                    // same colors action 2 uses for AUTO. Five views then get one glow: radius 15,
                    // no offset, color #1200C1.
                    act.views.autoLabel.setTextColor(act.getColor(R.color.main_node_type));
                    act.views.tcpLabel.setTextColor(act.getColor(R.color.new_term_a));
                    act.views.udpLabel.setTextColor(act.getColor(R.color.new_term_a));
                    act.views.protocolText.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                    act.views.titleText.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                    act.views.udpLabel.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                    act.views.tcpLabel.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                    act.views.autoLabel.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                try {
                    MainActivity act = activity;
                    // A running spin timer is cancelled, then both flags and the angle are
                    // cleared. This reverses what action 4 sets: angle 360 and spinning true.
                    MainProgressView pv = act.views.progressView;
                    if (pv.spinTimer != null) {
                        pv.spinTimer.cancel();
                    }
                    pv.running = false;
                    pv.spinning = false;
                    pv.angle = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    MainActivity act = activity;
                    // Protocol 1 shows "tcp", 2 shows "UDP", and any other value shows "AUTO". The
                    // matching label gets main_node_type and the other two get new_term_a.
                    switch (act.protocol) {
                        case 1:
                            act.views.protocolText.setText("tcp");
                            act.views.udpLabel.setTextColor(act.getColor(R.color.new_term_a));
                            act.views.tcpLabel.setTextColor(act.getColor(R.color.main_node_type));
                            act.views.autoLabel.setTextColor(act.getColor(R.color.new_term_a));
                            break;
                        case 2:
                            act.views.protocolText.setText("UDP");
                            act.views.udpLabel.setTextColor(act.getColor(R.color.main_node_type));
                            act.views.tcpLabel.setTextColor(act.getColor(R.color.new_term_a));
                            act.views.autoLabel.setTextColor(act.getColor(R.color.new_term_a));
                            break;
                        default:
                            act.views.protocolText.setText("AUTO");
                            act.views.udpLabel.setTextColor(act.getColor(R.color.new_term_a));
                            act.views.tcpLabel.setTextColor(act.getColor(R.color.new_term_a));
                            act.views.autoLabel.setTextColor(act.getColor(R.color.main_node_type));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                // There is no try here, so a null overlay throws out of run.
                activity.views.overlay.setVisibility(View.GONE);
                break;
            }
            case 4: {
                try {
                    MainActivity act = activity;
                    // connectionState picks the power button state: 1 is idle with count "0", 2 is
                    // active, and any other value shows the start text.
                    switch (App.connectionState) {
                        case 1:
                            act.views.powerIcon.setImageResource(2131230918);
                            act.views.statusText.setVisibility(View.GONE);
                            act.views.idleView.setVisibility(View.VISIBLE);
                            act.views.countText.setText("0");
                            act.views.countText.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                            break;
                        case 2:
                            act.views.powerIcon.setImageResource(2131230919);
                            act.views.powerIcon.setColorFilter(act.getColor(R.color.new_term_a));
                            act.views.statusText.setVisibility(View.VISIBLE);
                            act.views.idleView.setVisibility(View.GONE);
                            NodePojo node = MainActivity.selectedNode;
                            // A missing node, or a country name containing "<", shows "Fast
                            // server"; any other country name is shown as stored.
                            if (node != null && !node.getCountry().contains("<")) {
                                act.views.statusText.setText(MainActivity.selectedNode.getCountry());
                            } else {
                                act.views.statusText.setText("Fast server");
                            }
                            act.views.statusText.setShadowLayer(15, 0, 0, Color.parseColor("#1200C1"));
                            MainProgressView pv = act.views.progressView;
                            // Sets a full angle and the spinning flag, which action 1 resets to 0
                            // and false.
                            pv.angle = 360;
                            pv.spinning = true;
                            // restart the tester's worker thread
                            ConnectionTester tester = act.connectionTester;
                            Thread thread = tester.thread;
                            try {
                                // Only a live thread is interrupted, and interrupt only signals
                                // it; it does not wait for the old thread to end.
                                if (thread != null && thread.isAlive()) {
                                    tester.thread.interrupt();
                                    tester.thread = null;
                                }
                                // stopped is cleared before the new thread starts, so the new
                                // DispatchRunnable reads false from its first step.
                                tester.stopped = false;
                                tester.thread = new Thread(new DispatchRunnable(20, tester));
                                tester.thread.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            act.refreshProtocol();
                            break;
                        default:
                            // Covers state 0 and any unknown value: start text, count reset to "0"
                            // and the idle view hidden.
                            act.views.powerIcon.setImageResource(R.drawable.icon_switch);
                            act.views.statusText.setVisibility(View.VISIBLE);
                            act.views.countText.setText("0");
                            act.views.idleView.setVisibility(View.GONE);
                            act.views.statusText.setText(MainActivity.instance.getString(R.string.start_text));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                // A null or already hidden dialog is skipped.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                break;
            }
            case 6: {
                try {
                    MainActivity act = activity;
                    // Action 6 shows nothing while connectionState is 0 and caps the stored progress
                    // at 100, so 130 becomes 100.
                    if (App.connectionState != 0) {
                        if (act.progress >= 100) {
                            act.progress = 100;
                        }
                        act.views.countText.setText(String.valueOf(act.progress));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 7: {
                try {
                    MainActivity act = activity;
                    // An open prompt is dismissed before the field is replaced, so repeated calls
                    // leave one prompt on screen.
                    if (act.disconnectDialog != null) {
                        act.disconnectDialog.dismiss();
                    }
                    act.disconnectDialog = new AlertDialogBuilder(MainActivity.instance, 12);
                    act.disconnectDialog.setCancelable(true);
                    act.disconnectDialog.setMessage(MainActivity.instance.getString(R.string.cancel_connection_query));
                    // Confirming triggers MainClickListener action 10. The default branch builds
                    // the same prompt with action 9, so the two differ only in what confirming
                    // does.
                    act.disconnectDialog.setPositiveButton("Disconnect", true, new MainClickListener(act, 10));
                    act.disconnectDialog.setNegativeButton("Cancel", null);
                    act.disconnectDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 8: {
                try {
                    MainActivity act = activity;
                    // SettingsRequest's url field holds the Dialog that gets shown. If it holds
                    // anything else, the cast throws and the outer catch prints it.
                    act.connectDialog = new SettingsRequest(MainActivity.instance);
                    // Mode 1 makes the listener clear the activity's busy flag on dismiss; it is
                    // wrapped in SplashDismissListener before being attached.
                    DismissListener dismissListener = new DismissListener(act, 1);
                    try {
                        Dialog dialog = (Dialog) act.connectDialog.url;
                        if (dialog != null) {
                            dialog.setOnDismissListener(new SplashDismissListener(dismissListener, 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((Dialog) act.connectDialog.url).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Reached for action 9 and for every action above it or below 0.
            default: {
                try {
                    MainActivity act = activity;
                    if (act.disconnectDialog != null) {
                        act.disconnectDialog.dismiss();
                    }
                    act.disconnectDialog = new AlertDialogBuilder(MainActivity.instance, 12);
                    act.disconnectDialog.setCancelable(true);
                    act.disconnectDialog.setMessage(MainActivity.instance.getString(R.string.cancel_connection_query));
                    act.disconnectDialog.setPositiveButton("Disconnect", true, new MainClickListener(act, 9));
                    act.disconnectDialog.setNegativeButton("Cancel", null);
                    act.disconnectDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
