/*
 * Shows an alert dialog with a title, a message and a retry button when run. The message decides
 * exit mode and the title decides whether retry shows; failures while building or showing the
 * dialog are printed and swallowed.
 */
package app.api;

import android.app.Activity;
import android.view.View;

import app.dialogutils.AlertDialogBuilder;
import app.updatechecker.HostActivity;

public final class ErrorDialogTask implements Runnable {

    public final Activity activity;

    public final String retryText;

    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;
    public final String message;
    public final String title;
    public ErrorDialogTask(HostActivity activity, View.OnClickListener positiveListener, View.OnClickListener negativeListener, String message, String title) {
        this.message = message;
        this.title = title;
        this.activity = activity;
        this.retryText = "Retry";
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    final public void run() {
        boolean isExit = false;
        // Any message containing "Exit" switches the dialog to exit mode; a null message leaves it
        // off.
        if (message != null && message.contains("Exit")) {
            isExit = true;
        }
        try {
            // Retry shows only for a non-null title without "Update", so a null title hides it
            // too.
            boolean showRetry = title != null && !title.contains("Update");
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity, 12);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setExit(isExit);
            alertDialogBuilder.setPositiveButton(retryText, showRetry, positiveListener);
            alertDialogBuilder.setMessage(message, negativeListener);
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
