package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.ServersActivity;

/**
 * Codes 0, 2, 4 and 6 call onPrimaryClick; every other value, including negatives and anything
 * above 6, calls onSecondaryClick.
 */
public final class ServerActionClickListener implements View.OnClickListener {
    public final int action;
    public final common.ActivityHolder holder;

    public ServerActionClickListener(common.ActivityHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((ServersActivity) this.holder.target).onPrimaryClick();
                break;
            case 1:
                ((ServersActivity) this.holder.target).onSecondaryClick();
                break;
            case 2:
                ((ServersActivity) this.holder.target).onPrimaryClick();
                break;
            case 3:
                ((ServersActivity) this.holder.target).onSecondaryClick();
                break;
            case 4:
                ((ServersActivity) this.holder.target).onPrimaryClick();
                break;
            case 5:
                ((ServersActivity) this.holder.target).onSecondaryClick();
                break;
            case 6:
                ((ServersActivity) this.holder.target).onPrimaryClick();
                break;
            default:
                ((ServersActivity) this.holder.target).onSecondaryClick();
                break;
        }
    }
}
