/*
 * Click handler for the map screen that either closes it or runs a rate-limited refresh. A refresh
 * runs MapActivityRunnable code 2 on the UI thread and code 1 three seconds later. It records
 * lastRefreshTime, swaps in the refresh icon, reloads the map only once it has loaded, and starts
 * a countdown timer. Clicks inside the minute show a loading dialog that counts down the seconds
 * left.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MapActivity;

import compat.DrawableLoader;

/**
 * Action 0 forwards to onCloseClick; any other value runs the refresh, which is limited to once a
 * minute.
 */
public final class MapRefreshClickListener implements View.OnClickListener {
    public final int action;
    public final MapActivity activity;

    public MapRefreshClickListener(MapActivity mapActivity, int action) {
        this.action = action;
        this.activity = mapActivity;
    }

    @Override
    public final void onClick(View view) {
        MapActivity mapActivity = this.activity;
        switch (this.action) {
            case 0:
                mapActivity.onCloseClick();
                return;
            default:
                try {
                    // A refresh is allowed at most once a minute; otherwise show the remaining wait time
                    if (System.currentTimeMillis() - mapActivity.lastRefreshTime > 60000L) {
                        mapActivity.runOnUiThread(new MapActivityRunnable(mapActivity, 2));
                        mapActivity.handler.postDelayed(new MapActivityRunnable(mapActivity, 1), 3000L);
                        // This timestamp drives both the once-a-minute check above and the
                        // remaining-time countdown in the else branch.
                        mapActivity.lastRefreshTime = System.currentTimeMillis();
                        mapActivity.binding.refreshIcon.setImageDrawable(DrawableLoader.getDrawable(MapActivity.instance,
                                R.drawable.refresh_icon));
                        if (mapActivity.mapLoaded) {
                            mapActivity.refreshMap();
                        }
                        (mapActivity.countDownTimer = new ActionCountDownTimer(mapActivity, 60500L, 1000L, 1)).start();
                    } else {
                        // Example: a click 45.8 s after the last refresh gives elapsedSeconds 45
                        // and a 15-second countdown. At 59 s or more nothing is shown.
                        long elapsedSeconds = (System.currentTimeMillis() - mapActivity.lastRefreshTime) / 1000L;
                        if (elapsedSeconds < 59L) {
                            // The dialog is built once and kept on the activity, and its Dialog is
                            // created again only if it is still null.
                            if (mapActivity.loadingDialog == null) {
                                loading.dialog.LoadingDialog builder = new loading.dialog.LoadingDialog(MapActivity.instance);
                                builder.cancelable = true;
                                builder.canceledOnTouchOutside = true;
                                builder.loadingBuilder = loading.dialog.LoadingStyle.STAR_LOADING;
                                builder.defaultColor = MapActivity.instance.getColor(R.color.loading_color);
                                builder.backgroundColor = -1;
                                builder.customTextColor = MapActivity.instance.getColor(R.color.loading_color);
                                mapActivity.loadingDialog = builder;
                                builder.createDialog();
                            }
                            loading.dialog.LoadingDialog loadingDialog = mapActivity.loadingDialog;
                            Dialog dialog = loadingDialog.dialog;
                            (dialog == null ? loadingDialog.createDialog() : dialog).show();
                            mapActivity.loadingDialog.startCountdown(60L - elapsedSeconds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
