/*
 * Builds a loading dialog from the view_loading_dialog layout and places the message in one of two
 * text views. A positive textSize with a message uses the plain text view with that size and
 * color. A message alone goes to the loading text view, tinted by a color filter. Calling
 * createDialog again cancels the previous dialog first, and the context must still be alive.
 */
package loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.loading.LoadingTextView;
import com.peldator.hlonglangvpn.loading.LoadingView;

import java.lang.ref.WeakReference;

import app.updatechecker.HostActivity;

public final class LoadingDialogBuilder {

    public final WeakReference<Context> contextRef;

    public final int styleRes;

    public String message;

    /**
     * Negative by default, so the loading text view is used unless a positive size is set.
     */
    public float textSize = -1;

    /**
     * White means "not set": a white textColor falls back to defaultColor, and a white
     * backgroundColor leaves the background untinted.
     */
    public int textColor = Color.WHITE;
    public int defaultColor;
    public int backgroundColor = Color.WHITE;

    public boolean cancelable = true;

    public LoadingStyle loadingBuilder;

    public Dialog dialog;

    public LoadingDialogBuilder(HostActivity hostActivity) {
        this.contextRef = new WeakReference<>(hostActivity);
        this.styleRes = R.style.alert_dialog;
    }

    public Dialog createDialog() {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context is null...");
        }

        if (dialog != null) {
            // cancel rather than dismiss, so any cancel listener on the old dialog runs.
            dialog.cancel();
            dialog = null;
        }

        dialog = new Dialog(contextRef.get(), styleRes);

        if (contextRef.get() == null) {
            throw new RuntimeException("Context is null...");
        }

        View layoutDialogView = View.inflate(contextRef.get(), R.layout.view_loading_dialog, null);

        // The views are looked up without null checks, so the layout must contain all four ids.
        LinearLayout mLinearLayout = layoutDialogView.findViewById(R.id.z_loading);
        if (backgroundColor != Color.WHITE) {
            Drawable background = mLinearLayout.getBackground();
            if (background != null) {
                background.setAlpha(Color.alpha(backgroundColor));
                background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        LoadingView loading = layoutDialogView.findViewById(R.id.z_loading_view);
        LoadingTextView loadingTextView = layoutDialogView.findViewById(R.id.z_text_view);
        TextView fullTextView = layoutDialogView.findViewById(R.id.z_custom_text_view);

        // With a null or empty message neither text view is made visible, so both keep the
        // visibility the layout gives them.
        if (textSize > 0 && !TextUtils.isEmpty(message)) {
            fullTextView.setVisibility(View.VISIBLE);
            fullTextView.setText(message);
            fullTextView.setTextSize(textSize);
            fullTextView.setTextColor(textColor == Color.WHITE ? defaultColor : textColor);

        } else if (!TextUtils.isEmpty(message)) {
            loadingTextView.setVisibility(View.VISIBLE);
            loadingTextView.setText(message);

            if (textColor == Color.WHITE) {
                loadingTextView.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                loadingTextView.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

        loading.setLoadingBuilder(loadingBuilder);
        loading.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);

        dialog.setContentView(layoutDialogView);
        dialog.setCancelable(cancelable);
        // Touching outside is always allowed to cancel; unlike cancelable, no field controls this.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}
