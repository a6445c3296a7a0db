/*
 * Inflates view_alert_dialog, finds its title, message and two button views, and makes the layout
 * the content of a Dialog styled alert_dialog; these views are fixed at construction. Callers then
 * set texts and buttons and call show(). setExit must come before setMessage(String, listener),
 * which reads exit to pick its label. setExit also sets cancelability, so a later setCancelable
 * call overrides it.
 */
package app.dialogutils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;

import app.handlers.DialogButtonClickListener;
import app.splash.DismissingClickListener;

/**
 * The app's alert dialog (view_alert_dialog): an optional title, a message and up to two buttons.
 * Each button runs the caller's listener, if any, and then dismisses the dialog. Both buttons stay
 * hidden until set. kind is the number the caller passes (12).
 */
public final class AlertDialogBuilder {
    public final int kind;
    public final Activity activity;
    public final Dialog dialog;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView positiveButton;
    public final TextView negativeButton;
    /** In exit mode the message's button reads "Exit" and back does not close the dialog. */
    public boolean exit;

    public AlertDialogBuilder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        View view = View.inflate(activity, R.layout.view_alert_dialog, null);
        titleText = view.findViewById(R.id.alert_title);
        messageText = view.findViewById(R.id.alert_message);
        positiveButton = view.findViewById(R.id.alert_positive);
        negativeButton = view.findViewById(R.id.alert_negative);
        dialog = new Dialog(activity, R.style.alert_dialog);
        dialog.setContentView(view);
    }

    /** A null or empty title hides the title line. */
    public void setTitle(String title) {
        titleText.setText(title);
        // TextUtils.isEmpty covers both null and "", and GONE also frees the line's space.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /** Read by setMessage(String, OnClickListener), so it is set before that. */
    public void setExit(boolean exit) {
        this.exit = exit;
        // Cancelability is the inverse of exit, so the back key cannot close an exit dialog.
        dialog.setCancelable(!exit);
    }

    public void setPositiveButton(String text, boolean shown, View.OnClickListener listener) {
        positiveButton.setText(text);
        // With shown false the button is hidden, but its listener is still installed.
        positiveButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        positiveButton.setOnClickListener(new DialogButtonClickListener(1, this, listener));
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        // This button is always made visible, unlike the positive one, because setMessage(String,
        // listener) uses it as the closing button.
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new DismissingClickListener(this, listener, true));
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /** The message with its own closing button, "OK" or in exit mode "Exit", running listener. */
    public void setMessage(String message, View.OnClickListener listener) {
        setMessage(message);
        // The label is chosen from exit at call time; changing exit afterwards does not relabel
        // the button.
        setNegativeButton(activity.getString(exit ? R.string.alert_dialog_exit : R.string.alert_dialog_ok), listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
