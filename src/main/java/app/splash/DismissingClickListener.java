package app.splash;

import android.view.View;

import app.dialogutils.AlertDialogBuilder;

/**
 * Wraps a click listener so the dialog can close after it runs.
 */
public final class DismissingClickListener implements View.OnClickListener {
    public final AlertDialogBuilder holder;
    public final View.OnClickListener delegate;
    public final boolean dismissAfter;

    @Override
    public final void onClick(View view) {
        View.OnClickListener delegate;
        // A null delegate is allowed; the click then only dismisses.
        if ((delegate = this.delegate) != null) {
            delegate.onClick(view);
        }

        // Runs after the delegate. Needs holder.dialog set when dismissAfter is true.
        if (this.dismissAfter) {
            holder.dialog.dismiss();
        }

    }

    public DismissingClickListener(AlertDialogBuilder holder, View.OnClickListener delegate, boolean dismissAfter) {
        this.holder = holder;
        this.delegate = delegate;
        this.dismissAfter = dismissAfter;
    }
}
