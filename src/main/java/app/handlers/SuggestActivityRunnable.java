/*
 * Shows and hides the suggestion screen's waiting dialog. Any mode other than 0 builds or reuses
 * the dialog builder, styles it as a non-cancelable loading dialog with a waiting message, and
 * shows it. Mode 0 dismisses that dialog and shows the success toast.
 */
package app.handlers;

import android.app.Dialog;
import android.graphics.Color;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.SuggestActivity;

import loading.dialog.LoadingDialogBuilder;
import loading.dialog.LoadingStyle;
import util.ToastUtils;

public final class SuggestActivityRunnable implements Runnable {

    private final SuggestActivity activity;
    private final int mode;

    public SuggestActivityRunnable(SuggestActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                String toast = activity.context.getString(R.string.suggest_submit_success);

                try {
                    if (activity.loadingDialog != null) {
                        final Dialog dialog = activity.loadingDialog.dialog;

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // The builder is kept but its dialog reference is cleared. An exception
                        // here is logged, and the toast is then skipped.
                        activity.loadingDialog.dialog = null;
                    }

                    ToastUtils.newToastShort(activity.context, null, toast);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            default:
                try {
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = new LoadingDialogBuilder(activity.context);
                    }

                    activity.loadingDialog.loadingBuilder = LoadingStyle.STAR_LOADING;
                    // This is set to non-cancelable on every run, even when the builder is reused.
                    activity.loadingDialog.cancelable = false;
                    activity.loadingDialog.defaultColor = activity.context.getColor(R.color.loading_color);
                    activity.loadingDialog.backgroundColor = Color.WHITE;
                    activity.loadingDialog.message = "Waiting...";
                    activity.loadingDialog.textColor = activity.context.getColor(R.color.loading_color);
                    // createDialog() is called on every run after the settings above are applied.
                    // The null check below calls it again only if the dialog field is still empty.
                    activity.loadingDialog.createDialog();

                    Dialog dialog = activity.loadingDialog.dialog;

                    if (dialog == null) dialog = activity.loadingDialog.createDialog();

                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
