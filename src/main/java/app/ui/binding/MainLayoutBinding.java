/*
 * Holds direct references to the views of the main screen, among them title and status text, the
 * power icon, a progress view, protocol and auto, TCP and UDP labels, a footer and several
 * containers, as public final fields. Unlike the row bindings in this package it has no bind
 * method, so the caller must find every view and pass it to the constructor.
 */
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
     * Fields are final, so the references stay fixed for the life of the binding; a newly inflated
     * layout needs a new instance.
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
    public final ImageView powerIcon;

    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView protocolText;

    @NonNull
    public final LinearLayout idleView;

    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final FrameLayout overlay;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView footerText;

    @NonNull
    public final MainProgressView progressView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView autoLabel;

    @NonNull
    public final TextView tcpLabel;

    @NonNull
    public final LinearLayout extraLayout;

    @NonNull
    public final TextView udpLabel;

    /**
     * Eight TextView parameters sit among the arguments, so swapping two of them still compiles
     * but wires text to the wrong view; match each argument to its name whenever the layout
     * changes.
     */
    public MainLayoutBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ConstraintLayout containerLayout,
            @NonNull TextView titleText,
            @NonNull TextView statusText,
            @NonNull TextView countText,
            @NonNull FrameLayout contentFrame,
            @NonNull ImageView powerIcon,
            @NonNull TextView protocolText,
            @NonNull LinearLayout idleView,
            @NonNull ImageView badgeImage,
            @NonNull FrameLayout overlay,
            @NonNull LinearLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull MainProgressView progressView,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull TextView autoLabel,
            @NonNull TextView tcpLabel,
            @NonNull LinearLayout extraLayout,
            @NonNull TextView udpLabel
    ) {
        // Parameter order is not field order (countText comes before contentFrame here but after
        // powerIcon in the fields); nothing is checked for null.
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.statusText = statusText;
        this.countText = countText;
        this.contentFrame = contentFrame;
        this.powerIcon = powerIcon;
        this.protocolText = protocolText;
        this.idleView = idleView;
        this.badgeImage = badgeImage;
        this.overlay = overlay;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.progressView = progressView;
        this.bottomLayout = bottomLayout;
        this.autoLabel = autoLabel;
        this.tcpLabel = tcpLabel;
        this.extraLayout = extraLayout;
        // Every field is set from its same-named parameter; a field added to the class must also
        // be assigned here, or the final-field rule stops compilation.
        this.udpLabel = udpLabel;
    }
}
