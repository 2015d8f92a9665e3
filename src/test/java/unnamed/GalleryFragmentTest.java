/*
 * Drives MainActivity under Robolectric, with MediaStoreStandIn registered as the "media" provider
 * and empty photo files written under the public DCIM folder with chosen modification times. Each
 * test builds the activity, then uses idleUntil to sleep and run the main looper until the album
 * list or the folder grid shows the expected views. The tests check album captions and their
 * order, opening a folder and the editor intent for a tapped photo, what the back key does, and
 * the gaps the grid decoration keeps between its three columns. Each test must assign controller,
 * because tearDown pauses, stops and destroys it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        // Granted before any activity is built, so permission checks made while the activity is
        // set up already see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Queries the app makes against the "media" authority reach MediaStoreStandIn from here
        // on.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @After
    public void tearDown() {
        // Runs after every test; a test that never assigns controller makes this line throw on
        // null.
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the condition holds, while the background loads run. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times, sleeping 10 ms before each idle, so roughly five seconds of
        // waiting at most. The sleep gives work on other threads time to post its results, and
        // idle runs what was posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition still does not hold after the last try.
        assertTrue(condition.getAsBoolean());
    }

    /** A photo in DCIM/folder, taken the given number of seconds ago. */
    private static File photo(String folder, String name, long ageSeconds) throws IOException {
        // The file is left empty; only its folder, name and modification time are set. The result
        // of mkdirs is not checked, so a folder that already exists is fine.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        // Seconds become milliseconds: an age of 600 gives a time ten minutes before now.
        file.setLastModified(System.currentTimeMillis() - ageSeconds * 1000);
        return file;
    }

    /**
     * position indexes the children the RecyclerView has laid out, which match adapter positions
     * only while every item is on screen, as with the few items in these tests.
     */
    private static String caption(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_gall_name)).getText().toString();
    }

    @Test
    public void allAlbums() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.vp_gall)).setCurrentItem(1);
        // A rotation: the pager keeps the restored gallery page, and back must reach that one.
        controller.recreate();
        // After recreate, get returns the new activity, so views are looked up only now and not on
        // the one created by setup.
        MainActivity activity = controller.get();
        View empty = activity.findViewById(R.id.rl_no_photos);
        RecyclerView folders = activity.findViewById(R.id.all_gallery_rv);
        RecyclerView folder = activity.findViewById(R.id.gallery_rv);
        // No photos exist yet, so the empty view is expected. Waiting for it also lets the first
        // load finish before any file is added.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        // Camera gets three files, the newest 100 s old; Trips gets two, the newest 50 s old. The
        // assertions below put Trips first although it holds fewer photos, which fits albums
        // ordered by their most recent photo.
        photo("Camera", "c1.jpg", 600);
        photo("Camera", "c2.jpg", 200);
        File newestCamera = photo("Camera", "c3.jpg", 100);
        photo("Trips", "t1.jpg", 500);
        photo("Trips", "t2.jpg", 50);
        // Posted only after all five files exist, so the reload the test waits for can find every
        // one of them.
        EventBus.getDefault().post(new SavedEvent());
        idleUntil(() -> folders.getChildCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("Trips(2)", caption(folders, 0));
        assertEquals("Camera(3)", caption(folders, 1));

        folders.getChildAt(1).findViewById(R.id.iv_gall).performClick();
        // Three photos give four children: the first is the group header holding the folder name,
        // which is checked below.
        idleUntil(() -> folder.getVisibility() == View.VISIBLE && folder.getChildCount() == 4);
        assertEquals(View.GONE, folders.getVisibility());
        assertEquals("Camera", ((TextView) folder.getChildAt(0).findViewById(R.id.tv_group_name)).getText().toString());
        // Child 1 is the first photo after the header. The intent is expected to carry c3, the
        // newest file at 100 s, so photos are listed newest first.
        folder.getChildAt(1).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the check at the
        // end sees only activities started after this point.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterProActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newestCamera.getAbsolutePath(), editor.getStringExtra(FilterProActivity.EXTRA_PHOTO_PATH));

        // Back with a folder open goes back to the folder list, without the exit screen.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, folder.getVisibility());
        assertEquals(View.VISIBLE, folders.getVisibility());
        // Null means the back press started no activity, since the editor intent was already taken
        // off the queue above.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderGridKeepsSpaceBetweenColumns() throws Exception {
        // Four albums of one photo each, made before the activity exists so its first load finds
        // them. With three columns they fill one row and the first cell of a second row.
        for (String folder : new String[]{"A", "B", "C", "D"}) {
            photo(folder, "p.jpg", 100);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView folders = controller.get().findViewById(R.id.all_gallery_rv);
        idleUntil(() -> folders.getChildCount() == 4);
        // The expected gaps are the drawable's intrinsic size: its width between columns and its
        // height between rows.
        Drawable line = RuntimeEnvironment.getApplication().getDrawable(R.drawable.line_drawable);
        int width = line.getIntrinsicWidth();
        int height = line.getIntrinsicHeight();

        // Three columns: a row that has one below it keeps space right of its first two cells and
        // under all three; the last row keeps space only right of its cells.
        Rect offsets = new Rect();
        // Position 0 opens the first row: it gets a gap on its right, and one below it because row
        // two exists.
        folders.getItemDecorationAt(0).getItemOffsets(offsets, 0, folders);
        assertEquals(new Rect(0, 0, width, height), offsets);
        // Position 2 closes the first row, so it gets no right gap, only the one below.
        folders.getItemDecorationAt(0).getItemOffsets(offsets, 2, folders);
        assertEquals(new Rect(0, 0, 0, height), offsets);
        // Position 3 opens the second and last row: a right gap, but none below.
        folders.getItemDecorationAt(0).getItemOffsets(offsets, 3, folders);
        assertEquals(new Rect(0, 0, width, 0), offsets);
    }
}
