/*
 * Click handler that switches the servers screen between its TCP and UDP tabs according to the
 * action code fixed at construction.
 */
package app.handlers;

import android.view.View;

import com.peldator.hlonglangvpn.a.ServersActivity;

/**
 * Codes 0, 2, 4 and 6 call onTcpTabClick; every other value, including negatives and anything
 * above 6, calls onUdpTabClick.
 */
public final class ServerActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The target is cast to ServersActivity on every click, so by then the holder must point at a
     * ServersActivity, or the click throws ClassCastException.
     */
    public final common.ActivityHolder holder;

    public ServerActionClickListener(common.ActivityHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Odd codes 1, 3 and 5 behave exactly like the default, so a code of 7 acts the same as 1.
        switch (this.action) {
            case 0:
                ((ServersActivity) this.holder.target).onTcpTabClick();
                break;
            case 1:
                ((ServersActivity) this.holder.target).onUdpTabClick();
                break;
            case 2:
                ((ServersActivity) this.holder.target).onTcpTabClick();
                break;
            case 3:
                ((ServersActivity) this.holder.target).onUdpTabClick();
                break;
            case 4:
                ((ServersActivity) this.holder.target).onTcpTabClick();
                break;
            case 5:
                ((ServersActivity) this.holder.target).onUdpTabClick();
                break;
            case 6:
                ((ServersActivity) this.holder.target).onTcpTabClick();
                break;
            default:
                ((ServersActivity) this.holder.target).onUdpTabClick();
                break;
        }
    }
}
