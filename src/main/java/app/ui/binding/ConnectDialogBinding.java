/*
 * Holds the connect dialog's views as final fields passed in by the caller. No lookup or cast
 * happens here, so the caller must supply views from the matching layout. getRoot hands back
 * rootLayout through the ViewBinding interface.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldator.hlonglangvpn.v.SetColorTextview;

import base.ViewBinding;

/**
 * View binding of the connect dialog (view_connect_dialog).
 */
public final class ConnectDialogBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView closeImage;
    public final ImageView image;
    public final ConstraintLayout layout;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final SetColorTextview text4;
    public final TextView text5;
    public final SetColorTextview text6;
    public final SetColorTextview text7;

    /**
     * Stores each argument as given, with no null check. text4, text6 and text7 must already be
     * SetColorTextview instances, since their parameters are typed that way.
     */
    public ConnectDialogBinding(ConstraintLayout rootLayout, ImageView closeImage, ImageView image, ConstraintLayout layout,
                        TextView text1, TextView text2, TextView text3, SetColorTextview text4,
                        TextView text5, SetColorTextview text6, SetColorTextview text7) {
        this.rootLayout = rootLayout;
        this.closeImage = closeImage;
        this.image = image;
        this.layout = layout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
