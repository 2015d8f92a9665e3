/*
 * Tests RatingUtils.showIfNeeded and the rating dialog it shows. The prompt appears at most twice
 * with at least 48 hours between showings, and never after a rating was submitted. Five stars send
 * the user to the store listing or the web page, and fewer stars ask for feedback that must not be
 * empty. The state lives in the RatingUtils preferences under state_times, state_interval and
 * state_rating, which the tests read and write directly to move time forward or to reset.
 */
package com.quavivio.android.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.art.photo.editor.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // This is the same preferences file RatingUtils uses, so editing it lets a test fake
        // elapsed time or clear the state.
        prefs = activity.getSharedPreferences("RatingUtils", Context.MODE_PRIVATE);
    }

    private Dialog showPrompt() {
        RatingUtils.showIfNeeded(activity);
        // getLatestDialog returns the last dialog shown in this test, so an unchanged result means
        // no new prompt appeared.
        return ShadowDialog.getLatestDialog();
    }

    private void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void promptShowsAtMostTwice48HoursApart() {
        Dialog first = showPrompt();
        assertNotNull(first);
        assertTrue(first.isShowing());
        // Cancelling closes the dialog without submitting, so the prompt can still come back
        // later.
        first.cancel();

        // Right after the first showing the 48 hours have not passed, so no new dialog appears.
        assertSame(first, showPrompt());
        long fortyNineHoursAgo = System.currentTimeMillis() - 49L * 60 * 60 * 1000;
        prefs.edit().putLong("state_interval", fortyNineHoursAgo).commit();
        Dialog second = showPrompt();
        assertTrue(second != first && second.isShowing());
        second.cancel();

        prefs.edit().putLong("state_interval", fortyNineHoursAgo).commit();
        // The interval has passed again, but two showings is the limit, so there is still no new
        // dialog.
        assertSame(second, showPrompt());
        assertEquals(2, prefs.getInt("state_times", 0));
    }

    @Test
    public void noPromptAfterSubmit() {
        prefs.edit().putBoolean("state_rating", true).commit();
        // A submitted rating blocks the prompt entirely, even on the very first call.
        assertNull(showPrompt());
    }

    @Test
    public void fiveStarsOpensStoreListingOrWebPage() {
        Dialog dialog = showPrompt();
        // Submitting with no star selected starts nothing.
        tap(dialog, R.id.tv_right);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(dialog, R.id.iv_star_5);
        tap(dialog, R.id.tv_right);
        Intent web = shadowOf(activity).getNextStartedActivity();
        // With five stars but nothing able to open the store or web intent, no activity starts.
        // The rating still counts as submitted and the dialog closes.
        assertNull(web);
        assertTrue(prefs.getBoolean("state_rating", false));
        assertFalse(dialog.isShowing());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // Registering a handler makes the market intent resolvable.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, resolveInfo("com.android.vending"));
        // Clearing the preferences lets the prompt show again within the same test.
        prefs.edit().clear().commit();
        dialog = showPrompt();
        tap(dialog, R.id.iv_star_5);
        tap(dialog, R.id.tv_right);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(store.getData(), started.getData());
        // The started intent is aimed at the package that resolved the market link.
        assertEquals("com.android.vending", started.getPackage());
    }

    @Test
    public void webPageWhenNoStoreAnswers() {
        Intent browser = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Only the web address resolves here, so five stars fall back to it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, resolveInfo("browser"));
        Dialog dialog = showPrompt();
        tap(dialog, R.id.iv_star_5);
        tap(dialog, R.id.tv_right);
        assertEquals(browser.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void fewerStarsAskForFeedbackWhichMustNotBeEmpty() {
        Dialog dialog = showPrompt();
        tap(dialog, R.id.iv_star_3);
        // Below five stars, submit turns the dialog into a feedback form: the text box appears and
        // the subtitle is hidden.
        tap(dialog, R.id.tv_right);
        EditText content = dialog.findViewById(R.id.et_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_sub_title).getVisibility());

        // Empty feedback shows a toast asking to fill it in and saves nothing.
        tap(dialog, R.id.tv_right);
        assertEquals(activity.getString(R.string.rating_pls_fill), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(prefs.getBoolean("state_rating", false));

        content.setText("More filters please");
        // Non-empty feedback thanks the user, marks the rating as done and closes the dialog
        // without opening any store page.
        tap(dialog, R.id.tv_right);
        assertEquals(activity.getString(R.string.rating_thx_4_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(prefs.getBoolean("state_rating", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Builds a resolve entry for the given package so the package manager shadow can answer
     * queries for an intent.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
