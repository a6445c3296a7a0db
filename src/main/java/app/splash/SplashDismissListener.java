package app.splash;

import android.content.DialogInterface;

/**
 * Passes a dialog's dismiss on to the wrapped listener. mode is the kind the caller passes.
 */
public final class SplashDismissListener implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener delegate;
    public final int mode;

    public SplashDismissListener(DialogInterface.OnDismissListener delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null delegate is allowed, and the dismiss is then ignored.
        if (delegate != null) {
            delegate.onDismiss(dialog);
        }
    }
}
