/*
 * Handles a tap. When forceUpdate is set, the main screen's update dialog is shown again.
 * Otherwise the current version name is stored under ignore_version.
 */
package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.MainActivity;

import app.common.ViewFinder;

public final class UpdateDialogClickListener implements View.OnClickListener {

    private final MainActivity activity;
    private final boolean forceUpdate;

    public UpdateDialogClickListener(MainActivity activity, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (forceUpdate) {
            activity.showUpdateDialog();
        } else {
            ViewFinder.putString("ignore_version", ViewFinder.getVersionName(MainActivity.instance));
        }
    }
}
