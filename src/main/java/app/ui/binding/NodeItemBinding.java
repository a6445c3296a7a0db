/*
 * Looks up the five child views of a node row (flag, loading indicator, name, selection icon and
 * speed) and bundles them for reuse. bind searches in that order, returns a binding once all five
 * are found, and otherwise throws with the first missing ID; it follows the same steps as
 * CountryItemBinding but uses node IDs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.v.InRowLoading;

import views.ViewFinder;

/**
 * Binding for node item
 */
public final class NodeItemBinding {
    // Flag image
    @NonNull
    public final ImageView flag;

    // Loading indicator
    @NonNull
    public final InRowLoading loading;

    // Node name
    @NonNull
    public final TextView name;

    // Select indicator
    @NonNull
    public final ImageView select;

    // Node speed text
    @NonNull
    public final TextView speed;

    public NodeItemBinding(
            @NonNull ImageView flag,
            @NonNull InRowLoading loading,
            @NonNull TextView name,
            @NonNull ImageView select,
            @NonNull TextView speed
    ) {
        this.flag = flag;
        this.loading = loading;
        this.name = name;
        this.select = select;
        this.speed = speed;
    }

    @NonNull
    public static NodeItemBinding bind(@NonNull View view) {
        // Tracks the ID being looked up; the nested checks stop at the first null, so id then
        // holds that view's ID. Example: if node_select is absent, id is R.id.node_select and
        // getResourceName turns it into the message.
        int id;

        // ID: node_flag
        id = R.id.node_flag;
        ImageView flag = (ImageView) ViewFinder.findChildViewById(view, id);
        if (flag != null) {

            // ID: node_loading
            id = R.id.node_loading;
            InRowLoading loading = (InRowLoading) ViewFinder.findChildViewById(view, id);
            if (loading != null) {

                // ID: node_name
                id = R.id.node_name;
                TextView name = (TextView) ViewFinder.findChildViewById(view, id);
                if (name != null) {

                    // ID: node_select
                    id = R.id.node_select;
                    ImageView select = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (select != null) {

                        // ID: node_speed
                        id = R.id.node_speed;
                        TextView speed = (TextView) ViewFinder.findChildViewById(view, id);
                        if (speed != null) {
                            // Here the cast to ConstraintLayout runs only after all five lookups
                            // succeed, so a root of another type throws ClassCastException instead
                            // of returning a binding.
                            ConstraintLayout rootLayout = (ConstraintLayout) view;

                            return new NodeItemBinding(
                                    flag,
                                    loading,
                                    name,
                                    select,
                                    speed
                            );
                        }
                    }
                }
            }
        }

        // id is assigned before the first lookup and only ever holds one of the five R.id values,
        // so the name lookup has a real resource to resolve.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
