/*
 * Child-click handler for the servers list that maps a group and child position to a node and
 * passes it to the activity.
 */
package app.handlers;

import android.view.View;
import android.widget.ExpandableListView;

import com.peldator.hlonglangvpn.a.ServersActivity;
import com.peldator.hlonglangvpn.m.CountryPojo;
import com.peldator.hlonglangvpn.m.NodePojo;

public final class ServerChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ServersActivity activity;

    public ServerChildClickListener(ServersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View clickedView, int groupPosition, int childPosition, long id) {
        ServersActivity serversActivity = this.activity;
        // Positions index countries and then that country's server list, so the adapter must show
        // these same lists in this order. Returning true marks the click handled.
        serversActivity.onNodeSelected((NodePojo) ((CountryPojo) serversActivity.countries.get(groupPosition)).getUseServerList().get(childPosition));
        return true;
    }
}
