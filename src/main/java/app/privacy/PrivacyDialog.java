/*
 * Groups Object fields whose meaning depends on which constructor filled them, so readers must
 * cast to the type that constructor stored; fields a constructor does not set stay null. The
 * activity constructor builds the page's views with the three-argument constructor and keeps that
 * nested instance in binding. The title and body are therefore reached as binding.titleText and
 * binding.binding.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.loading.LoadingTextView;
import com.peldator.hlonglangvpn.loading.LoadingView;

/**
 * Serves three roles, one per constructor:
 * <ul>
 * <li>the loading dialog's views (view_loading_dialog): handler is the root, binding and
 * timerLabel the plain text label, loadingView the loading view;</li>
 * <li>the terms/privacy page's views (view_policy_dialog): handler is the root, titleText the
 * title and binding the body;</li>
 * <li>the terms/privacy page itself: a dialog on the activity holding the page's views in binding,
 * and a main-looper handler. PolicyTextUpdater fills and shows it.</li>
 * </ul>
 */
public final class PrivacyDialog {
    public Object handler;
    public Object binding;
    public Object loadingView;
    public Object timerLabel;
    public Object titleText;
    public Object dialog;

    /**
     * The loading dialog's views. The root comes twice, as the binding and as its root view; the
     * loading text view is not kept, the dialog builders reach it by id.
     */
    public PrivacyDialog(LinearLayout root, TextView customTextView, LinearLayout rootView, LoadingView loadingView, LoadingTextView loadingTextView) {
        this.handler = root;
        // binding and timerLabel point at the same text label, so either field reaches it.
        this.binding = customTextView;
        this.timerLabel = customTextView;
        this.loadingView = loadingView;
    }

    /** The terms/privacy page's views. */
    public PrivacyDialog(LinearLayout root, TextView title, TextView body) {
        this.handler = root;
        this.titleText = title;
        this.binding = body;
    }

    /** The terms/privacy page as a dialog on the activity; its close button dismisses it. */
    public PrivacyDialog(Activity activity) {
        // Work posted through this handler runs on the main thread, where the page's views may be
        // touched.
        this.handler = new Handler(Looper.getMainLooper());
        View view = View.inflate(activity, R.layout.view_policy_dialog, null);
        this.binding = new PrivacyDialog((LinearLayout) view,
                (TextView) view.findViewById(R.id.policy_title),
                (TextView) view.findViewById(R.id.policy_text));
        Dialog page = new Dialog(activity, R.style.alert_dialog);
        // MATCH_PARENT on both axes makes the page fill the dialog window instead of wrapping its
        // content.
        page.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The back key also dismisses the page.
        page.setCancelable(true);
        // The lambda captures the local page, so the close button dismisses only this dialog.
        view.findViewById(R.id.policy_close).setOnClickListener(v -> page.dismiss());
        this.dialog = page;
    }
}
