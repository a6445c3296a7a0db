/*
 * Inflates the loading layout once, sets its LoadingView to the star animation tinted with
 * loading_color, and puts it in a Dialog with the alert_dialog style. The public dialog field is
 * the same object every time, for the caller to show.
 */
package popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.loading.LoadingView;

import loading.dialog.LoadingStyle;

/**
 * A loading spinner in a dialog (view_loading_dialog without text), built once and shown again
 * after each dismiss.
 */
public final class LoadingPopup {
    public final Dialog dialog;

    public LoadingPopup(Context context) {
        View view = View.inflate(context, R.layout.view_loading_dialog, null);
        LoadingView loadingView = view.findViewById(R.id.z_loading_view);
        loadingView.setLoadingBuilder(LoadingStyle.STAR_LOADING);
        // SRC_ATOP keeps the animation's shape and alpha but replaces its colour.
        loadingView.setColorFilter(context.getColor(R.color.loading_color), PorterDuff.Mode.SRC_ATOP);
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        // Taps outside do not close it; the back key still can, since cancelable is left at its
        // default.
        dialog.setCanceledOnTouchOutside(false);
    }

    /** Hides the dialog and keeps it for the next show. */
    public void dismiss() {
        dialog.dismiss();
    }
}
