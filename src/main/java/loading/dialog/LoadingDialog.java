/*
 * Builds a loading dialog from the view_loading_dialog layout, tints its background and text from
 * the color fields, and can close it after a countdown. createDialog and dismissDialog share the
 * main-thread handler, the timer and the dialog field, and both clear posted work and cancel the
 * timer before dismissing. startCountdown starts a DismissCountDownTimer that holds this object
 * and decrements a one-element counter on each 1050 ms tick. The weakly held context must still be
 * alive when createDialog runs.
 */
package loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.loading.LoadingTextView;
import com.peldator.hlonglangvpn.loading.LoadingView;

import java.lang.ref.WeakReference;

import app.updatechecker.HostActivity;
import app.privacy.PrivacyDialog;
import views.ViewFinder;

/**
 * Holds at most one loading dialog built from view_loading_dialog. Building a new one first
 * dismisses the previous one, stops its countdown and drops any posted countdown work.
 */
public final class LoadingDialog {

    public final int styleRes;

    /**
     * White means "not set": a white customTextColor makes the text use defaultColor, and a white
     * backgroundColor leaves the background untinted.
     */
    public int customTextColor = Color.WHITE;
    public int defaultColor;
    public int backgroundColor = Color.WHITE;

    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    /**
     * Holds the bound child views of the current layout and is replaced on each successful
     * createDialog.
     */
    public PrivacyDialog views;

    /**
     * A weak reference does not keep the host activity alive, so every get may return null once
     * the activity is collected.
     */
    public final WeakReference<Context> contextRef;

    public DismissCountDownTimer countDownTimer;

    /**
     * Main-looper handler that receives the timer's tick tasks; removing callbacks with a null
     * token drops all of them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Dialog dialog;

    public LoadingStyle loadingBuilder;

    public LoadingDialog(HostActivity hostActivity) {
        this.contextRef = new WeakReference<>(hostActivity);
        this.styleRes = R.style.alert_dialog;
    }

    public Dialog createDialog() {
        if (contextRef.get() == null) {
            throw new RuntimeException("Context is null...");
        }

        // Nếu dialog đang tồn tại, thì đóng dialog hiện tại (để tái sử dụng)
        if (dialog != null) {
            try {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

                dialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        dialog = new Dialog(contextRef.get(), styleRes);

        // The reference is read again because a weak reference can be cleared between reads.
        if (contextRef.get() == null) {
            throw new RuntimeException("Context is null...");
        }

        View layoutDialogView = View.inflate(contextRef.get(), R.layout.view_loading_dialog, null);

        // Binds the required child views; the id of the first missing one is reported.
        int missingId = R.id.z_custom_text_view;
        TextView customTextView = (TextView) ViewFinder.findChildViewById(layoutDialogView, R.id.z_custom_text_view);
        if (customTextView != null) {
            LinearLayout rootLayout = (LinearLayout) layoutDialogView;
            // Each step moves missingId to the next id, so a failure names the first view not
            // found; a layout without z_loading_view reports that id's resource name.
            missingId = R.id.z_loading_view;
            LoadingView loadingView = (LoadingView) ViewFinder.findChildViewById(layoutDialogView, R.id.z_loading_view);
            if (loadingView != null) {
                missingId = R.id.z_text_view;
                LoadingTextView loadingTextView = (LoadingTextView) ViewFinder.findChildViewById(layoutDialogView, R.id.z_text_view);
                if (loadingTextView != null) {
                    views = new PrivacyDialog(rootLayout, customTextView, rootLayout, loadingView, loadingTextView);

                    // The background keeps its shape: its alpha comes from backgroundColor, so
                    // 0x80FF0000 gives alpha 128, and SRC_ATOP paints that color over it.
                    if (backgroundColor != Color.WHITE) {
                        Drawable background = ((LinearLayout) views.handler).getBackground();
                        if (background != null) {
                            background.setAlpha(Color.alpha(backgroundColor));
                            background.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
                        }
                    }

                    ((TextView) views.binding).setVisibility(View.VISIBLE);
                    ((TextView) views.binding).setTextSize(-1.0F);
                    ((TextView) views.binding).setTextColor(customTextColor == Color.WHITE ? defaultColor : customTextColor);

                    ((LoadingView) views.loadingView).setLoadingBuilder(loadingBuilder);
                    ((LoadingView) views.loadingView).setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP);

                    dialog.setContentView(layoutDialogView);
                    // These flags are read only here, so later changes apply to the next dialog
                    // built.
                    dialog.setCancelable(cancelable);
                    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

                    return dialog;
                }
            }
        }
        String resourceName = layoutDialogView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void dismissDialog() {
        // Failures are printed and swallowed, so callers never see them; dialog is set to null
        // only when the steps before it complete.
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (dialog != null) {
                dialog.dismiss();
            }

            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules totalDurationSeconds ticks of 1050 ms each; 4 gives a 4200 ms timer with data[0]
     * starting at 4 and decremented on each tick.
     */
    public void startCountdown(long totalDurationSeconds) {
        try {
            long totalMillis = totalDurationSeconds * 1050;

            // One second or less, zero and negative included, closes the dialog at once instead of
            // counting.
            if (totalDurationSeconds <= 1) {
                dismissDialog();
                return;
            }

            // Only one timer runs at a time; the previous one is cancelled before it is replaced.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // A one-element array lets the timer change the count in place and share it with the
            // tick tasks it posts.
            long[] data = new long[]{totalDurationSeconds};

            countDownTimer = new DismissCountDownTimer(this, totalMillis, data);

            countDownTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
