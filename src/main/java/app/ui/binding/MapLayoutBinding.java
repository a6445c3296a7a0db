/*
 * Binds the map screen's views by looking up each required id under a given root view, and fails
 * fast if any is absent. bind walks a fixed id array, keeps the hits in a parallel array, then
 * casts them by index into the constructor. The array order and the constructor's argument order
 * must therefore stay in step.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peldator.hlonglangvpn.R;

import views.ViewFinder;

/**
 * Binding for the map screen (layout activity_map). The map itself is a plain placeholder view.
 */
public final class MapLayoutBinding {
    /**
     * This is the view passed to bind, cast to FrameLayout, so the layout's root must be a
     * FrameLayout.
     */
    @NonNull
    public final FrameLayout rootLayout;

    // Map placeholder
    @NonNull
    public final View mapView;

    // Close: MapRefreshClickListener 0
    @NonNull
    public final ImageView actionIcon;

    // Refresh: MapRefreshClickListener 1
    @NonNull
    public final ImageView refreshIcon;

    // Shown while the map loads
    @NonNull
    public final View loadingView;

    // Current node
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final TextView countryText;
    @NonNull
    public final TextView cityText;

    // Native ad
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final TextView adText;

    public MapLayoutBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull View mapView,
            @NonNull ImageView actionIcon,
            @NonNull ImageView refreshIcon,
            @NonNull View loadingView,
            @NonNull ImageView flagImage,
            @NonNull TextView countryText,
            @NonNull TextView cityText,
            @NonNull FrameLayout adContainer,
            @NonNull TextView adText
    ) {
        this.rootLayout = rootLayout;
        this.mapView = mapView;
        this.actionIcon = actionIcon;
        this.refreshIcon = refreshIcon;
        this.loadingView = loadingView;
        this.flagImage = flagImage;
        this.countryText = countryText;
        this.cityText = cityText;
        this.adContainer = adContainer;
        this.adText = adText;
    }

    @NonNull
    public static MapLayoutBinding bind(@NonNull View view) {
        // The index of each id here is the index read back below: map_view is found[0] and
        // map_ad_text is found[8]. Adding a view means adding its id and its found index in the
        // same position.
        int[] ids = {R.id.map_view, R.id.map_action, R.id.map_refresh, R.id.map_loading, R.id.map_flag,
                R.id.map_country, R.id.map_city, R.id.map_ad_container, R.id.map_ad_text};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            found[i] = ViewFinder.findChildViewById(view, ids[i]);
            // The first absent id stops the loop. If map_flag is missing, the loop ends at i = 4
            // and the exception names that id, even if later ids are also missing.
            if (found[i] == null) {
                String missingId = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new MapLayoutBinding(
                (FrameLayout) view,
                found[0],
                (ImageView) found[1],
                (ImageView) found[2],
                found[3],
                (ImageView) found[4],
                (TextView) found[5],
                (TextView) found[6],
                (FrameLayout) found[7],
                (TextView) found[8]
        );
    }
}
