/*
 * Holds the views of a node group: a header, a title, a loading indicator, a divider, an
 * ExpandableListView, expand and select icons and a lock layout. Only a constructor is given, so
 * the caller supplies every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.v.InRowLoading;

/**
 * Binding for node group
 */
public final class NodeGroupBinding {
    @NonNull
    public final View groupHeader;

    @NonNull
    public final TextView groupTitle;

    // Loading indicator
    @NonNull
    public final InRowLoading loading;

    @NonNull
    public final View divider;

    @NonNull
    public final ExpandableListView list;

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final ImageView selectIcon;

    @NonNull
    public final ConstraintLayout lockLayout;

    public NodeGroupBinding(ConstraintLayout rootLayout,
                            View groupHeader,
                            TextView groupTitle,
                            InRowLoading loading,
                            View divider,
                            ExpandableListView list,
                            ImageView expandIcon,
                            ImageView selectIcon,
                            ConstraintLayout lockLayout) {
        this.groupHeader = groupHeader;
        this.groupTitle = groupTitle;
        this.loading = loading;
        this.divider = divider;
        this.list = list;
        this.expandIcon = expandIcon;
        this.selectIcon = selectIcon;
        this.lockLayout = lockLayout;
    }
}
