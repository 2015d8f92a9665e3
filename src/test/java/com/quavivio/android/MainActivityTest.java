/*
 * Drives MainActivity through Robolectric: the gallery tabs and banner on start, the storage
 * permission flow with its rationale and settings dialogs, the back key leading to ExitActivity
 * and its result, and the about screen. Each test builds activities with start, which first
 * destroys any earlier controller. The main looper is run after each action so that posted work
 * and dialog clicks take effect before the assertions. Permission results are fed in by calling
 * onRequestPermissionsResult directly with request code 1, the code the activity's own request
 * uses.
 */
package com.quavivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.art.photo.editor.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new test instance per method and Robolectric a new application per test, so
     * this is the current test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the activity last built by start; tearDown uses it to finish that activity's lifecycle
     * so none stays alive into the next test.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Null when a test never called start.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        // Closing the previous controller first lets a test start the activity twice, as
        // storagePermission does, without leaving the first one running.
        tearDown();
        // setup moves the activity through create, start, resume and visible, so its views are
        // laid out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the activity posted to the main looper while starting, so the screen is in
        // its settled state before assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void deny(MainActivity activity) {
        // Request code 1 matches the activity's own request, which storagePermission checks.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(android.view.View button) {
        button.performClick();
        // AlertDialog delivers a button's listener and dismissal through a handler message, so the
        // looper must run before the click's effect is visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheTwoTabsAndABanner() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();

        TabLayout tabs = activity.findViewById(R.id.tab_gall);
        assertEquals(2, tabs.getTabCount());
        assertEquals("My album", tabs.getTabAt(0).getText().toString());
        assertEquals("All albums", tabs.getTabAt(1).getText().toString());
        FrameLayout ad = activity.findViewById(R.id.fl_ad_container);
        // A loaded banner appears as the container's first child, a TextView reading Ad, the same
        // form the ad tests check.
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
    }

    @Test
    public void storagePermission() {
        // No permission is granted here, so starting ends with the activity asking for storage.
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Until permission is granted the pager has no adapter; the last step checks that it gets
        // one.
        assertNull(((ViewPager) activity.findViewById(R.id.vp_gall)).getAdapter());

        // A plain denial: the rationale dialog; its positive button asks again, the negative one closes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        deny(activity);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.home_check_app_per), shadowOf(rationale).getMessage().toString());
        click(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object proves that the positive button asked again; an unchanged object
        // would mean no second request.
        assertNotSame(request, again);
        assertEquals(1, again.requestCode);
        assertEquals(STORAGE, again.requestedPermissions[0]);
        assertFalse(activity.isFinishing());
        // A second plain denial brings the rationale dialog back, and its negative button finishes
        // the activity.
        deny(activity);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(activity.isFinishing());

        // "Don't ask again": the settings dialog, shown once; open_permission opens this app's settings.
        activity = start();
        // With no rationale to show, the denial counts as permanent and leads to the settings
        // dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        deny(activity);
        // The settings dialog is the support library's AlertDialog, so it is fetched through
        // ShadowDialog and cast.
        android.support.v7.app.AlertDialog settings = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals(app.getString(R.string.home_open_setting),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        // Denying again while the dialog is up must not show it a second time; the count of shows
        // of this object stays 1.
        deny(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d == settings).count());
        click(settings.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button opens this app's details page in system settings and dismisses the
        // dialog.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + app.getPackageName(), open.getDataString());
        assertFalse(settings.isShowing());

        // The settings dialog's "back" only dismisses it.
        deny(activity);
        // The same dialog object is reused, so a later denial shows it again rather than building
        // a new one.
        assertTrue(settings.isShowing());
        click(settings.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(settings.isShowing());
        // Unlike the rationale dialog's negative button, this one leaves the activity running.
        assertFalse(activity.isFinishing());

        // Granted: the pages load.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Two pages, one for each tab.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_gall)).getAdapter().getCount());
    }

    @Test
    public void backOpensTheExitScreen() {
        shadowOf(app).grantPermissions(STORAGE);
        // One pass stays and one quits; each pass starts a fresh activity through start.
        for (boolean quit : new boolean[]{false, true}) {
            MainActivity activity = start();
            // Back does not finish MainActivity directly; it starts ExitActivity for a result with
            // REQUEST_CODE.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
            assertEquals(MainActivity.REQUEST_CODE, exit.requestCode);

            // ExitActivity is built from the captured intent, because Robolectric records started
            // activities without launching them.
            ExitActivity exitActivity = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            FrameLayout ad = exitActivity.findViewById(R.id.fl_native_ad);
            assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
            exitActivity.findViewById(quit ? R.id.btn_exit_quit : R.id.btn_exit_stay).performClick();
            assertTrue(exitActivity.isFinishing());
            int result = shadowOf(exitActivity).getResultCode();
            assertEquals(quit ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);

            // Returns ExitActivity's result to MainActivity. RESULT_OK finishes it and
            // RESULT_CANCELED keeps it open.
            shadowOf(activity).receiveResult(exit.intent, result, null);
            assertEquals(quit, activity.isFinishing());
        }
    }

    @Test
    public void aboutShowsNameAndVersion() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity activity = start();
        // The privacy icon opens AboutActivity.
        activity.findViewById(R.id.home_icon_privacy).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertNotNull(about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TextView version = aboutActivity.findViewById(R.id.tv_about_version);
        assertEquals("Version 1.0", version.getText().toString());
    }
}
