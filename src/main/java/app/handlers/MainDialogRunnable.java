/*
 * Runs a main-screen step chosen by kind. Only kind 6 acts: each run builds a new
 * AlertDialogBuilder with the stored message, an open-settings positive button wired to action,
 * and a Cancel button. Other kinds do nothing.
 */
package app.handlers;

import com.peldator.hlonglangvpn.a.MainActivity;

import app.dialogutils.AlertDialogBuilder;
import app.handlers.MainDialogAction;

/**
 * A main-screen UI step posted to the handler; kind picks it. Kind 6 shows a message dialog whose
 * OK button runs the action (and closes the dialog); Cancel only closes it.
 */
public final class MainDialogRunnable implements Runnable {
    public final MainActivity activity;
    public final MainDialogAction action;
    public final String message;
    public final int kind;

    public MainDialogRunnable(MainActivity activity, MainDialogAction action, String message, int kind) {
        this.activity = activity;
        this.action = action;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                try {
                    // The runnable may run after the activity has gone, and showing a dialog on a
                    // finishing or destroyed activity would throw, so it returns early.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 12);
                    // setExit is never called here, so cancelability is set directly and the back
                    // key closes the dialog.
                    dialog.setCancelable(true);
                    dialog.setMessage(message);
                    dialog.setPositiveButton(activity.getString(com.peldator.hlonglangvpn.R.string.main_open_settings), true, action);
                    // A null listener means Cancel only dismisses.
                    dialog.setNegativeButton("Cancel", null);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
