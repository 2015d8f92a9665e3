package com.quavivio.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.art.photo.editor.android.R;

import java.io.File;

/**
 * Helpers shared across the app.
 */
public class AllUtils {

    /**
     * The screen size, recorded when the app starts.
     */
    public static class ScreenMetrics {
        public static int screenWidth;
    }

    /**
     * An android.os.AsyncTask whose execute can be called by name (execute itself is final).
     */
    public abstract static class AsyncTask<P, G, R> extends android.os.AsyncTask<P, G, R> {
        @SafeVarargs
        public final AsyncTask<P, G, R> executeTask(P... params) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, params);
            return this;
        }
    }

    /**
     * The folder this app saves its pictures in: a folder named by app_name under the public
     * Pictures folder. It may not exist yet.
     */
    public static File getAppPicturesDir(Context context) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
    }

    /**
     * Unit conversions.
     */
    public static class Dimens {
        /**
         * Density-independent pixels to whole screen pixels, rounded.
         */
        public static int dpToPx(Context context, float dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    /**
     * Screens of other apps.
     */
    public static class ActivityHelper {
        /**
         * Opens this app's details screen in the system Settings, where its permissions are.
         */
        public static void openAppSettings(Activity activity) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }
}
