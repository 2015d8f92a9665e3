/*
 * Checks the My album page of MainActivity. Pictures in the app's pictures folder are listed
 * newest day first under one header per day, and tapping one opens FilterProActivity with its
 * path. A SavedEvent posted on the default EventBus makes the page reload, even after its view has
 * been destroyed and rebuilt by a detach and an attach. Files are created empty with a chosen
 * last-modified time, which decides the day they fall under.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.MainActivity;
import com.quavivio.android.utils.AllUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Every test here builds the controller, so there is no null check.
        controller.pause().stop().destroy();
    }

    /** A picture in the app's folder, saved the given number of days ago. */
    private File saved(String name, int ageDays) throws IOException {
        File dir = AllUtils.getAppPicturesDir(app);
        // The folder may not exist yet in a fresh test environment.
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        // The 24L keeps the product in long; 3 days gives 259,200,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - ageDays * 24L * 3600 * 1000);
        return file;
    }

    private static String header(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_group_name)).getText().toString();
    }

    private static String day(File file) {
        // Formats the day with the default locale's date style, the form the header is expected to
        // show.
        return DateFormat.getDateInstance().format(new Date(file.lastModified()));
    }

    @Test
    public void aSavedPictureShowsUnderItsDay() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File old = saved("old.jpg", 3);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = controller.get().findViewById(R.id.my_album_rv);
        // One header and one picture.
        assertEquals(2, grid.getChildCount());

        File fresh = saved("new.jpg", 0);
        EventBus.getDefault().post(new SavedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // A second day adds a header and a picture. The newest day comes first, so positions 0 and
        // 2 are headers.
        assertEquals(4, grid.getChildCount());
        assertEquals(day(fresh), header(grid, 0));
        assertEquals(day(old), header(grid, 2));

        // Position 1 is the fresh picture under the first header.
        grid.getChildAt(1).performClick();
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FilterProActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(fresh.getPath(), editor.getStringExtra(FilterProActivity.EXTRA_PHOTO_PATH));

        // The page's view is made again (detached and attached): it still follows saved pictures.
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        Fragment page = fragments.getFragments().stream().filter(f -> f instanceof AlbumFragment).findFirst().get();
        // Detach destroys the fragment's view and attach builds a new one; commitNow applies each
        // step at once.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        // Looked up again, because the old RecyclerView belonged to the destroyed view.
        grid = controller.get().findViewById(R.id.my_album_rv);
        // Same age as old.jpg, so it joins that day's group: 2 headers plus 3 pictures make 5.
        saved("older.jpg", 3);
        EventBus.getDefault().post(new SavedEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, grid.getChildCount());
    }
}
