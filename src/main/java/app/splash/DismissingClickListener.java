/*
 * Click handler that runs an optional delegate listener and then, when dismissAfter is set,
 * dismisses the dialog held by the given builder.
 */
package app.splash;

import android.view.View;

import app.dialogutils.AlertDialogBuilder;

public final class DismissingClickListener implements View.OnClickListener {
    public final AlertDialogBuilder builder;
    public final View.OnClickListener delegate;
    public final boolean dismissAfter;

    @Override
    public final void onClick(View view) {
        View.OnClickListener delegate;
        // A null delegate is allowed; the click then only does the dismiss step.
        if ((delegate = this.delegate) != null) {
            delegate.onClick(view);
        }

        // Runs after the delegate. Needs builder.dialog set when dismissAfter is true.
        if (this.dismissAfter) {
            builder.dialog.dismiss();
        }

    }

    public DismissingClickListener(AlertDialogBuilder builder, View.OnClickListener delegate, boolean dismissAfter) {
        this.builder = builder;
        this.delegate = delegate;
        this.dismissAfter = dismissAfter;
    }
}
