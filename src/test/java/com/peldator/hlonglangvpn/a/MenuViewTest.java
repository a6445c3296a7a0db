/*
 * Robolectric tests for the menu popup that MainActivity opens from its menu button. Each row
 * either closes the popup or starts an activity: the privacy list, the question list, the store
 * rating page or a share chooser. openMenu builds the activity, drains the looper and opens the
 * popup before every test. tap() clicks one row inside the popup's content view and returns the
 * next activity intent that MainActivity started.
 */
package com.peldator.hlonglangvpn.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldator.hlonglangvpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuViewTest {
    private MainActivity main;

    @Before
    public void openMenu() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_menu).performClick();
    }

    /**
     * Returns null when the row started no activity, as with close.
     */
    private Intent tap(int row) {
        main.menuView.getContentView().findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test // the menu button opens the popup and close dismisses it
    public void menuButtonOpensPopup() {
        assertTrue(main.menuView.isShowing());
        tap(R.id.menu_close);
        assertTrue(!main.menuView.isShowing());
    }

    @Test // privacy opens a list of the privacy texts
    public void privacyShowsItsList() {
        Intent intent = tap(R.id.menu_privacy);
        // The intent from the menu is passed to Robolectric so the screen is built with the extras
        // the menu sent.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        String[] texts = privacy.getResources().getStringArray(R.array.privacy_items);
        // The rows sit in the first child of privacy_list, one row for each privacy_items entry.
        ViewGroup list = (ViewGroup) ((ViewGroup) privacy.findViewById(R.id.privacy_list)).getChildAt(0);
        assertEquals(texts.length, list.getChildCount());
        assertEquals(texts[1], ((TextView) list.getChildAt(1).findViewById(R.id.privacy_item_text)).getText().toString());
    }

    @Test // questions list their rows with tags 01, 02, ...
    public void questionsShowTaggedList() {
        Intent intent = tap(R.id.menu_question);
        QuestionActivity questions = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ViewGroup list = (ViewGroup) ((ViewGroup) questions.findViewById(R.id.question_list)).getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals(questions.getResources().getStringArray(R.array.question_items).length, list.getChildCount());
        // The tag is the 1-based index padded to two digits, so row 1 shows "02". Its answer comes
        // from the answer_items entry at the same index.
        assertEquals("02", ((TextView) second.findViewById(R.id.question_tag_text)).getText().toString());
        assertEquals(questions.getResources().getStringArray(R.array.answer_items)[1],
                ((TextView) second.findViewById(R.id.question_a_text)).getText().toString());
    }

    @Test // rate opens the store app, or the web listing when the store app is missing
    public void rateOpensStorePage() {
        // The first tap targets the store app's package with a market details URI for this app.
        Intent market = tap(R.id.menu_rate);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("com.android.vending", market.getPackage());
        assertEquals("market://details?id=com.peldator.hlonglangvpn", market.getDataString());
        // With checkActivities on, starting an intent that has no registered resolver throws, so
        // the store intent now fails. The web intent, registered below with a browser resolver, is
        // what the second tap falls back to.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.peldator.hlonglangvpn"));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, info);
        assertEquals(web.getDataString(), tap(R.id.menu_rate).getDataString());
    }

    @Test // share opens a chooser carrying the share text
    public void shareOpensChooser() {
        Intent chooser = tap(R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This form of getParcelableExtra, which takes the class, needs API 33 or later.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
