/*
 * Robolectric tests for the photo editor and the save-complete screen, run with native graphics so
 * that bitmaps really encode and decode. Each test subscribes to EventBus to collect SavedEvent
 * and ActivityClosedEvent. It opens an activity through open() or buildActivity and stores that
 * activity's controller, which tearDown winds down. open() starts the editor through
 * FilterProActivity.start, as the app does, and waits until a preview bitmap exists or the editor
 * finishes.
 */
package com.quavivio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.GalleryFragmentTest.idleUntil;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.art.photo.editor.android.R;
import com.quavivio.android.bean.AllBean;
import com.quavivio.android.filter.filters.artfilter.common.TwoPassBlurFilter;
import com.quavivio.android.utils.AllUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import seldabex.AdManager;
import unnamed.ActivityClosedEvent;
import unnamed.SavedEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterProActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the two subscriber methods, in the order the events are posted.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every test must set this, because tearDown calls pause() on it without a null check.
     */
    private ActivityController<? extends android.app.Activity> controller;

    /**
     * Without a thread mode, EventBus delivers on the posting thread, so the tests poll events
     * with idleUntil instead of expecting it to fill at once.
     */
    @Subscribe
    public void onSaved(SavedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onClosed(ActivityClosedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Registered per test and unregistered in tearDown, so an earlier test instance stops
        // collecting events.
        EventBus.getDefault().register(this);
        // The device's GPU: OpenGL ES 2.0, which the preview's surface controller asks for.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        // The activity manager now reports this configuration to whatever code asks for it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroys the activity opened by the test so it does not carry into the next one.
        controller.pause().stop().destroy();
    }

    /** Opens the editor the way the albums do, on a file holding the given bytes or picture. */
    private FilterProActivity open(File photo) throws InterruptedException {
        AllBean.GalleryPhotoBean bean = new AllBean.GalleryPhotoBean();
        bean.setPath(photo.getPath());
        // A plain activity acts as the caller, so the intent that start() builds can be captured
        // with its real extras.
        android.app.Activity albums = Robolectric.setupActivity(android.app.Activity.class);
        FilterProActivity.start(albums, bean);
        Intent intent = shadowOf(albums).getNextStartedActivity();
        ActivityController<FilterProActivity> editor = Robolectric.buildActivity(FilterProActivity.class, intent).setup();
        controller = editor;
        // The editor loads its picture off the main thread. Either result ends the wait: a decode
        // sets previewBitmap, and a failure finishes the editor.
        idleUntil(() -> editor.get().previewBitmap != null || editor.get().isFinishing());
        return editor.get();
    }

    private File picture(int width, int height) throws IOException {
        // Each call overwrites the same cache file.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap saved as PNG, for which the quality value has no effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void openingAPhotoFitsItAndShowsFilterZero() throws Exception {
        FilterProActivity activity = open(picture(400, 200));

        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.imageView.getLayoutParams();
        View preview = (View) activity.imageView.getParent();
        assertEquals(preview.getWidth(), params.width);
        // A 400 by 200 picture is 2 to 1, so fitting it to the preview width makes its height half
        // that width.
        assertEquals(preview.getWidth() / 2, params.height);
        assertTrue(activity.imageView.getFilter() instanceof TwoPassBlurFilter);
        assertSame(activity.currentFilter, activity.imageView.getFilter());
        assertEquals(0, activity.filterIndex);
    }

    @Test
    public void aPhotoOverTheCachedTextureLimitIsHalvedUntilItFits() throws Exception {
        // With a cached limit of 150, 400 by 200 halves to 200 by 100, which is still over 150,
        // and then to 100 by 50, which fits.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("max_texture_size", 150).commit();
        FilterProActivity activity = open(picture(400, 200));
        assertEquals(100, activity.previewBitmap.getWidth());
        assertEquals(50, activity.previewBitmap.getHeight());
    }

    @Test
    public void anUnreadablePhotoClosesTheEditor() throws Exception {
        File broken = new File(app.getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Three bytes that no image format decodes, which drives the failure path: a toast and
            // finish.
            out.write(new byte[]{1, 2, 3});
        }
        FilterProActivity activity = open(broken);
        assertEquals(app.getString(R.string.load_image_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingARowSelectsItAndShowsItsFilter() throws Exception {
        FilterProActivity activity = open(picture(200, 300));
        RecyclerView list = activity.findViewById(R.id.rv_filters);
        Object filterBefore = activity.imageView.getFilter();

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Runs the work posted by the click, including the row rebinds, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        FilterProActivity.FilterListAdapter adapter = (FilterProActivity.FilterListAdapter) list.getAdapter();
        // The adapter's selection and the activity's filterIndex must agree. A new filter object
        // is shown, the chosen row swaps its name for the select icon, and the previous row swaps
        // back.
        assertEquals(3, adapter.selectedIndex);
        assertEquals(3, activity.filterIndex);
        assertNotSame(filterBefore, activity.imageView.getFilter());
        assertSame(activity.currentFilter, activity.imageView.getFilter());
        FilterProActivity.FilterListAdapter.FilterViewHolder old =
                (FilterProActivity.FilterListAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, old.selectIcon.getVisibility());
        assertEquals(View.VISIBLE, old.nameText.getVisibility());
        FilterProActivity.FilterListAdapter.FilterViewHolder chosen =
                (FilterProActivity.FilterListAdapter.FilterViewHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals(View.VISIBLE, chosen.selectIcon.getVisibility());
        assertEquals(View.GONE, chosen.nameText.getVisibility());
    }

    @Test
    public void savingWritesAJpegAndOpensTheSaveCompleteScreen() throws Exception {
        FilterProActivity activity = open(picture(40, 30));
        activity.findViewById(R.id.tv_save).performClick();
        // Saving finishes off the main thread, so the test waits for the first posted event.
        idleUntil(() -> !events.isEmpty());

        File[] saved = AllUtils.getAppPicturesDir(app).listFiles();
        // Exactly one file is expected, so the pictures folder must start the test empty.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertTrue(events.get(0) instanceof SavedEvent);
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSaveCompleteActivity.class.getName(), next.getComponent().getClassName());
        // The save-complete screen must receive the path of the file just written.
        assertEquals(saved[0].getPath(), next.getStringExtra(PhotoSaveCompleteActivity.EXTRA_SAVED_PATH));
    }

    @Test
    public void doneClosesTheSaveCompleteScreenAndRunsTheInterstitial() throws Exception {
        // Builds the screen directly, with the path of a real picture as its extra.
        Intent intent = new Intent(app, PhotoSaveCompleteActivity.class)
                .putExtra(PhotoSaveCompleteActivity.EXTRA_SAVED_PATH, picture(10, 10).getPath());
        ActivityController<PhotoSaveCompleteActivity> screen = Robolectric.buildActivity(PhotoSaveCompleteActivity.class, intent).setup();
        controller = screen;
        screen.get().findViewById(R.id.tv_done).performClick();

        assertTrue(screen.get().isFinishing());
        assertTrue(events.get(0) instanceof ActivityClosedEvent);
        // With no interstitial cached yet, showing one starts the preload of two.
        Field pending = AdManager.class.getDeclaredField("pendingInterstitialLoads");
        // Reads a private field through reflection, so renaming that field breaks this test.
        pending.setAccessible(true);
        assertEquals(2, pending.getInt(AdManager.getInstance()));
    }
}
