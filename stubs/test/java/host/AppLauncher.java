/*
 * The host's part of starting the app (Robolectric stands in for the phone): not a test, it is run
 * on its own by the README's start command,
 *     mvn -B -ntp test -Dtest=AppLauncher -Dphotos=<folder>
 * It copies the pictures of <folder> into the device's storage (DCIM/<folder name>/...), lets
 * MediaStoreStandIn answer the media-store queries, starts the manifest's launcher activity
 * (Robolectric has already created the manifest's Application, GalleryApplication), grants the
 * storage permission when the activity asks for it as a user tapping Allow would, then prints the
 * texts on screen and writes a picture of the screen to target/launcher/main.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private static final long SETTLE_MILLIS = 3000;

    @Test
    public void launch() throws Exception {
        String photos = System.getProperty("photos");
        if (photos == null) {
            throw new IllegalArgumentException("Name a folder of pictures: -Dphotos=<folder>");
        }
        File source = new File(photos).getAbsoluteFile();
        if (!source.isDirectory()) {
            throw new IllegalArgumentException("Not a folder: " + source);
        }
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), source.getName());
        int copied = copyPictures(source, target);
        System.out.println("Copied " + copied + " pictures to " + target);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");

        Application application = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + application.getClass().getName());
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launcher activity: " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("Allowed: " + Arrays.toString(request.requestedPermissions));
            shadowOf(application).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        settle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen:");
        printTexts(screen);
        File png = new File("target/launcher/main.png").getAbsoluteFile();
        writePng(screen, png);
        System.out.println("Screen picture: " + png);
    }

    /** Copies the picture files of a folder tree, keeping their times; returns how many. */
    private static int copyPictures(File from, File to) throws IOException {
        int count = 0;
        File[] children = from.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                count += copyPictures(child, new File(to, child.getName()));
            } else if (child.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                to.mkdirs();
                Files.copy(child.toPath(), new File(to, child.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                count++;
            }
        }
        return count;
    }

    /** Runs the main looper while the app's background loads (and the image loads) finish. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints the text of every text view that is visible within the window. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
