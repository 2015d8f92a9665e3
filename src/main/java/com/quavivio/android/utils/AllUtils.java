package com.quavivio.android.utils;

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
}
