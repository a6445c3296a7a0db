package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.SplashActivity;

/**
 * Action 0 and any unknown code call onPrimaryClick, 1 calls onSecondaryClick, and 2 calls
 * onExtraClick.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onPrimaryClick();
                break;
            case 1:
                this.activity.onSecondaryClick();
                break;
            case 2:
                this.activity.onExtraClick();
                break;
            default:
                this.activity.onPrimaryClick();
                break;
        }
    }
}
