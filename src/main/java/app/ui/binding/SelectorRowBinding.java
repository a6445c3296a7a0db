/*
 * Holds the views of a selector row: title and subtitle, a divider, a frame container, start and
 * end icons, primary and secondary text, and an action icon with its text. There is no lookup
 * method here; the caller builds it through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for selector row
 */
public final class SelectorRowBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView endIcon;

    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView actionText;

    /**
     * Two ConstraintLayout arguments come first and the rootLayout field takes the second, so
     * passing them in the wrong order compiles but stores the wrong layout.
     */
    public SelectorRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View divider,
            @NonNull FrameLayout container,
            @NonNull ImageView startIcon,
            @NonNull ImageView endIcon,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull ImageView actionIcon,
            @NonNull TextView actionText
    ) {
        // Each remaining field copies its same-named parameter with no null check.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.container = container;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionIcon = actionIcon;
        this.actionText = actionText;
    }
}
