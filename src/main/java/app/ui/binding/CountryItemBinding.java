/*
 * Looks up the five child views of a country row and keeps them in one holder, so list code can
 * reach the flag, name, speed, loading indicator and selection mark without repeated lookups. bind
 * is the entry point: it fetches each view in a fixed order and builds the holder only when all
 * five are found, otherwise it throws an exception naming the first absent ID.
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
 * Binding for country item
 */
public final class CountryItemBinding {
    // Country flag
    @NonNull
    public final ImageView flag;

    // Country name
    @NonNull
    public final TextView name;

    // Country speed text
    @NonNull
    public final TextView speed;

    // Loading indicator
    @NonNull
    public final InRowLoading loading;

    // Select indicator
    @NonNull
    public final ImageView select;

    public CountryItemBinding(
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
    public static CountryItemBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress; each later lookup runs only after the previous
        // one succeeded, so on failure it is exactly the first missing ID. Example: flag and
        // loading are found but name is null, so id stays R.id.country_name and the message names
        // that ID.
        int id;

        // ID: country_flag
        id = R.id.country_flag;
        ImageView flag = (ImageView) ViewFinder.findChildViewById(view, id);
        if (flag != null) {
            // Requires the row's root view to be a ConstraintLayout; otherwise this cast throws
            // ClassCastException right after the flag lookup, before the remaining views are
            // searched.
            ConstraintLayout rootLayout = (ConstraintLayout) view;

            // ID: country_loading
            id = R.id.country_loading;
            InRowLoading loading = (InRowLoading) ViewFinder.findChildViewById(view, id);
            if (loading != null) {

                // ID: country_name
                id = R.id.country_name;
                TextView name = (TextView) ViewFinder.findChildViewById(view, id);
                if (name != null) {

                    // ID: country_select
                    id = R.id.country_select;
                    ImageView select = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (select != null) {

                        // ID: country_speed
                        id = R.id.country_speed;
                        TextView speed = (TextView) ViewFinder.findChildViewById(view, id);
                        if (speed != null) {

                            return new CountryItemBinding(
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

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
