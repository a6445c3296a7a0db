/*
 * Binds the servers screen by finding eight required child views under a given root and casting
 * each by position into the constructor. A missing id ends binding with a NullPointerException
 * that names it, so a returned binding holds a non-null view in every field. The root itself must
 * be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.v.InRowLoading;

import views.ViewFinder;

/**
 * Binding for the servers screen (layout activity_servers).
 */
public final class ServersLayoutBinding {
    @NonNull
    public final LinearLayout rootLayout;

    // Close: ServersClickListener 0
    @NonNull
    public final ImageView backIcon;

    // Refresh: ServersClickListener 1
    @NonNull
    public final ImageView refreshIcon;

    // Protocol tabs: ServerActionClickListener 0 (TCP) and 1 (UDP)
    @NonNull
    public final TextView tcpTab;
    @NonNull
    public final TextView udpTab;

    // Countries with their nodes
    @NonNull
    public final ExpandableListView serverList;

    // Speed of the chosen node, with its loading indicator
    @NonNull
    public final TextView speedText;
    /**
     * This field is typed as InRowLoading, so the servers_speed_loading view in the layout must be
     * that class or the cast in bind fails.
     */
    @NonNull
    public final InRowLoading speedLoading;

    // Connect: ServersClickListener 2
    @NonNull
    public final TextView connectButton;

    public ServersLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView backIcon,
            @NonNull ImageView refreshIcon,
            @NonNull TextView tcpTab,
            @NonNull TextView udpTab,
            @NonNull ExpandableListView serverList,
            @NonNull TextView speedText,
            @NonNull InRowLoading speedLoading,
            @NonNull TextView connectButton
    ) {
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.refreshIcon = refreshIcon;
        this.tcpTab = tcpTab;
        this.udpTab = udpTab;
        this.serverList = serverList;
        this.speedText = speedText;
        this.speedLoading = speedLoading;
        this.connectButton = connectButton;
    }

    @NonNull
    public static ServersLayoutBinding bind(@NonNull View view) {
        // found[i] maps to constructor argument i + 1, because the root comes from view itself:
        // found[0] is servers_back and found[7] is servers_connect.
        int[] ids = {R.id.servers_back, R.id.servers_refresh, R.id.servers_tab_tcp, R.id.servers_tab_udp,
                R.id.servers_list, R.id.servers_speed_text, R.id.servers_speed_loading, R.id.servers_connect};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewFinder.findChildViewById(view, ids[i]);
            if (found[i] == null) {
                // getResourceName turns the int id into its full resource name for the message.
                // The loop checks ids in array order, so only the first missing one is reported.
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast throws ClassCastException if the layout declares a different widget type for
        // that id; the null check above does not guard against that.
        return new ServersLayoutBinding(
                (LinearLayout) view,
                (ImageView) found[0],
                (ImageView) found[1],
                (TextView) found[2],
                (TextView) found[3],
                (ExpandableListView) found[4],
                (TextView) found[5],
                (InRowLoading) found[6],
                (TextView) found[7]
        );
    }
}
