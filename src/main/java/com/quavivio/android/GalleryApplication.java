/*
 * An Application subclass that is set up before any activity runs. It keeps a static reference to
 * itself for code that has no Context, records the screen width in pixels, and starts
 * GlExtensionCheckRunnable on its own thread. It also gives the base class the main activity class
 * and fixed values through overridable getters.
 */
package com.quavivio.android;

import android.app.Activity;
import android.content.Context;

import com.quavivio.android.utils.AllUtils;

import seldabex.BaseApp;

/**
 * The app's Application: hands the ad SDK its values and records the screen width.
 */
public class GalleryApplication extends BaseApp {

    public static int aa, bb, pageState, dialogState;

    private static Context application;

    public static Context getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getApplication already returns this object while the base
        // class's onCreate runs.
        application = this;
        super.onCreate();
        // This is the width in pixels for the orientation the app starts in.
        AllUtils.ScreenMetrics.screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The runnable runs on a new thread, so onCreate returns without waiting for the check to
        // finish.
        new Thread(new GlExtensionCheckRunnable(this)).start();
    }

    @Override
    protected Class<? extends Activity> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    protected int getChannelId() {
        return 1;
    }

    @Override
    protected String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    protected String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    protected int getVersionCode() {
        return 1;
    }
}
