/*
 * Click handler for the splash screen's buttons that forwards each click to one SplashActivity
 * method, chosen by the action code fixed at construction.
 */
package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.SplashActivity;

/**
 * Action 0 and any unknown code call onExitClick, 1 calls onRetryClick, and 2 calls
 * onNoInternetExitClick.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as a strong reference, so the activity stays reachable for as long as any view keeps
     * this listener.
     */
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onExitClick();
                break;
            case 1:
                this.activity.onRetryClick();
                break;
            case 2:
                this.activity.onNoInternetExitClick();
                break;
            default:
                this.activity.onExitClick();
                break;
        }
    }
}
