/*
 * Handles clicks on menu entries, with one listener per entry chosen by mode. Modes 0 and 1 close
 * the menu; modes 2 to 5 open the privacy, question, suggestion and settings screens; mode 6 opens
 * the app's store page; any other mode shares a text through a chooser. Modes 2 to 6 do nothing
 * when the menu has no context.
 */
package app.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.peldator.hlonglangvpn.R;
import com.peldator.hlonglangvpn.a.MenuView;
import com.peldator.hlonglangvpn.a.PrivacyActivity;
import com.peldator.hlonglangvpn.a.QuestionActivity;
import com.peldator.hlonglangvpn.a.SettingActivity;
import com.peldator.hlonglangvpn.a.SuggestActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Any value above 6, or below 0, falls to sharing.
     */
    public final int mode;
    public final MenuView menuView;

    public MenuClickListener(MenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                menuView.dismiss();
                break;
            case 1:
                menuView.dismiss();
                break;
            case 2:
                if (menuView.context != null) {
                    // Opening a screen leaves the menu open; only modes 0 and 1 dismiss it.
                    menuView.context.startActivity(new Intent(menuView.context, PrivacyActivity.class));
                }
                break;
            case 3:
                if (menuView.context != null) {
                    menuView.context.startActivity(new Intent(menuView.context, QuestionActivity.class));
                }
                break;
            case 4:
                if (menuView.context != null) {
                    menuView.context.startActivity(new Intent(menuView.context, SuggestActivity.class));
                }
                break;
            case 5:
                if (menuView.context != null) {
                    menuView.context.startActivity(new Intent(menuView.context, SettingActivity.class));
                }
                break;
            case 6:
                if (menuView.context != null) {
                    try {
                        Uri marketUri = Uri.parse("market://details?id=" + menuView.context.getPackageName());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        marketIntent.setPackage("com.android.vending");
                        menuView.context.startActivity(marketIntent);
                    } catch (ActivityNotFoundException e) {
                        Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + menuView.context.getPackageName());
                        // This fallback is outside any try, so if nothing can open https links,
                        // the exception leaves onClick.
                        menuView.context.startActivity(new Intent(Intent.ACTION_VIEW, webUri));
                    }
                }
                break;
            default:
                // Unlike the other modes, this one has no null check; a null context throws inside
                // the try and is only printed.
                Context ctx = menuView.context;
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_text));
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // createChooser shows a picker titled "Share with friends" every time, instead
                    // of going straight to a default app.
                    ctx.startActivity(Intent.createChooser(shareIntent, "Share with friends"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
