/*
 * Handles button taps for the suggestion form and for alert dialogs, with the mode fixed at
 * construction choosing which. In mode 0 it checks that the problem and contact fields are filled,
 * then either shows an error toast or hands off to SuggestActivityRunnable, which shows a waiting
 * dialog and, two seconds later, a success message. In every other mode it forwards the tap to the
 * wrapped listener, if there is one, and then dismisses the builder's dialog.
 */
package app.handlers;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.SuggestActivity;

import app.dialogutils.AlertDialogBuilder;
import app.ui.binding.SuggestLayoutBinding;
import util.ToastUtils;

/**
 * Mode fixes the types. Mode 0 expects a SuggestActivity target and a SuggestLayoutBinding listener. Other modes
 * expect an AlertDialogBuilder and an optional View.OnClickListener. A wrong pairing throws
 * ClassCastException before any try.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    private final int mode;
    private final Object listener, target;

    public DialogButtonClickListener(int mode, Object target, Object listener) {
        this.mode = mode;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0:

                SuggestActivity activity = (SuggestActivity) target;
                SuggestLayoutBinding binding = (SuggestLayoutBinding) listener;

                // Stays empty only when both fields are filled, and in that case the method
                // returns before any toast is shown.
                String toast = "";

                try {
                    CharSequence description = binding.problemText.getText();

                    // The problem text is checked first, so when both fields are empty only the
                    // no-problem message is shown.
                    if (description == null || description.length() == 0) {

                        toast = activity.context.getString(R.string.suggest_no_problem);

                    } else {
                        CharSequence contactInfo = binding.contactText.getText();

                        if (contactInfo == null || contactInfo.length() == 0) {

                            toast = activity.context.getString(R.string.suggest_no_contact);

                        } else {

                            // Mode 1 of SuggestActivityRunnable shows the waiting dialog now. Mode
                            // 0 runs 2000 ms later on the main looper to dismiss it and show the
                            // success toast. The return then skips the error path below.
                            activity.runOnUiThread(new SuggestActivityRunnable(activity, 1));

                            new Handler(activity.getMainLooper()).postDelayed(new SuggestActivityRunnable(activity, 0), 2000);

                            return;
                        }
                    }

                    try {
                        if (activity.loadingDialog != null) {
                            Dialog dialog = activity.loadingDialog.dialog;

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            activity.loadingDialog.dialog = null;
                        }

                        ToastUtils.newToastShort(activity.context, null, toast);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                AlertDialogBuilder builder = (AlertDialogBuilder) target;
                View.OnClickListener clickListener = (View.OnClickListener) listener;

                // The wrapped listener runs before the dismiss, so it still sees the dialog open.
                if (clickListener != null) clickListener.onClick(view);

                builder.dialog.dismiss();
                break;

            default:
                builder = (AlertDialogBuilder) target;
                clickListener = (View.OnClickListener) listener;

                if (clickListener != null) clickListener.onClick(view);

                builder.dialog.dismiss();

        }

    }
}
