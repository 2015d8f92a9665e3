/*
 * Holds a compile-time constant. Because debugEnabled is a static final false, the Java compiler
 * drops any branch guarded by it.
 */
package com.quavivio.android;

/**
 * Build-time switches, like BuildConfig.
 */
public final class BuildFlags {
    public static final boolean debugEnabled = false;
}
