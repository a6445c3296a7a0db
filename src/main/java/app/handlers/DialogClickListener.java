/*
 * Dispatches a click on mode. Only mode 4 acts, casting target to SettingsRequest and dismissing
 * its dialog; any other mode ignores the click.
 */
package app.handlers;

import android.view.View;

import app.crashlytics.settings.SettingsRequest;

/**
 * A dialog button's click, chosen by mode. Mode 4 is the connect dialog's close button, which
 * closes that dialog.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 4:
                // The cast is inside the try, so a target of the wrong type is caught and printed
                // instead of breaking the click.
                try {
                    ((SettingsRequest) target).dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
