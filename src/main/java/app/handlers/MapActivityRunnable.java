/*
 * Runs loading-indicator changes for MapActivity, chosen by mode. Mode 0 dismisses the loading
 * popup and shows the in-layout loading view, mode 1 only dismisses the popup, and any other mode
 * shows the popup.
 */
package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.MapActivity;

import popup.LoadingPopup;

public final class MapActivityRunnable implements Runnable {

    private final MapActivity activity;
    private final int mode;

    public MapActivityRunnable(MapActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0:
                if (activity.loadingPopup != null) {
                    activity.loadingPopup.dismiss();
                }

                activity.binding.loadingView.setVisibility(View.VISIBLE);
                break;

            case 1:
                if (activity.loadingPopup != null) {
                    activity.loadingPopup.dismiss();
                }
                break;

            default:
                try {
                    // The popup is created on first use and reused on later runs. An exception
                    // while creating or showing it is only logged.
                    if (activity.loadingPopup == null) {
                        activity.loadingPopup = new LoadingPopup(MapActivity.instance);
                    }

                    activity.loadingPopup.dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
