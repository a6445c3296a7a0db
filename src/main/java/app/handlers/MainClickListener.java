package app.handlers;

import android.content.Intent;
import android.view.View;

import com.peldator.hlonglangvpn.a.MainActivity;
import com.peldator.hlonglangvpn.a.MenuView;
import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.core.App;

/**
 * Action codes: 0 is the menu, 3 to 6 select tabs, and 9 ends a connected tunnel (its end time is
 * kept and the screen is reset). Anything outside 0 to 9 ends a tunnel that is still connecting.
 */
public final class MainClickListener implements View.OnClickListener {

    private final int action;
    private final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:
                try {
                    // The menu popup is built on first use and reused on later clicks.
                    if (activity.menuView == null) {
                        activity.menuView = new MenuView(MainActivity.instance);
                    }

                    activity.menuView.showPopupWindow(activity.binding.menuAnchor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                activity.refreshAll(false);
                break;

            case 2:
                // Branches on App.connectionState. Values other than 0, 1 and 2 do nothing.
                switch (App.connectionState) {

                    case 0:
                        activity.startConnect(0);
                        break;

                    case 1:
                        activity.handler.post(new MainUiUpdater(activity, 7));
                        break;

                    case 2:
                        activity.handler.post(new MainUiUpdater(activity, 9));
                        break;
                }
                break;

            // Actions 3 and 4 both select tab 0.
            case 3:
                activity.selectTab(0);
                break;

            case 4:
                activity.selectTab(0);
                break;

            case 5:
                activity.selectTab(1);
                break;

            case 6:
                activity.selectTab(2);
                break;

            case 7:
                // While connectionState is 1 or 2, the same updates as action 2 are posted. Only other
                // values open ServersActivity with the current server type.
                try {
                    if (App.connectionState == 1) {
                        activity.handler.post(new MainUiUpdater(activity, 7));

                    } else if (App.connectionState == 2) {
                        activity.handler.post(new MainUiUpdater(activity, 9));

                    } else {
                        Intent intent = new Intent(MainActivity.instance, ServersActivity.class);
                        intent.putExtra("server_type", activity.serverType);
                        activity.launcher.launch(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 8:
                activity.showUpdateDialog();
                break;

            case 9:
                // Only ending a connected tunnel also calls onDisconnected().
                activity.disconnect(true);
                activity.onDisconnected();
                break;

            default:
                activity.disconnect(false);
                break;
        }
    }
}
