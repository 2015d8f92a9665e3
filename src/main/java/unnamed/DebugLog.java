/*
 * Wraps android.util.Log so that info, debug and warning messages are written only while
 * BuildFlags.debugEnabled is true and are dropped otherwise.
 */
package unnamed;

import android.util.Log;

import com.quavivio.android.BuildFlags;

/**
 * Logging that speaks only in debug builds.
 */
public class DebugLog {

    public static boolean isEnabled() {
        return BuildFlags.debugEnabled;
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isEnabled()) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (isEnabled()) Log.w(tag, msg);
    }
}
