package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.v.MainProgressView;

/**
 * Binding for main layout
 */
public final class MainLayoutBinding {
    /**
     * Plain holder of views for the main layout; it has no bind method, so whoever constructs it
     * must supply every view already found.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView actionText;

    @NonNull
    public final LinearLayout panelLayout;

    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final FrameLayout overlayFrame;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;

    @NonNull
    public final MainProgressView progressView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final TextView captionText;

    /**
     * Nineteen positional parameters, twelve of them TextView or LinearLayout; swapping two of the
     * same type compiles silently, so keep arguments aligned with this list.
     */
    public MainLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull TextView statusText,
            @NonNull TextView detailText,
            @NonNull FrameLayout contentFrame,
            @NonNull ImageView iconImage,
            @NonNull TextView actionText,
            @NonNull LinearLayout panelLayout,
            @NonNull ImageView badgeImage,
            @NonNull FrameLayout overlayFrame,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull MainProgressView progressView,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView hintText,
            @NonNull TextView labelText,
            @NonNull LinearLayout extraLayout,
            @NonNull TextView captionText
    ) {
        // Parameter order is not field order (detailText comes before contentFrame here but after
        // iconImage in the fields); nothing is checked for null.
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.contentFrame = contentFrame;
        this.iconImage = iconImage;
        this.actionText = actionText;
        this.panelLayout = panelLayout;
        this.badgeImage = badgeImage;
        this.overlayFrame = overlayFrame;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.progressView = progressView;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.labelText = labelText;
        this.extraLayout = extraLayout;
        this.captionText = captionText;
    }
}
