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
}
