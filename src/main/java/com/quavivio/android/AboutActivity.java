/*
 * Shows the app's version on the about screen. onCreate asks the package manager for this
 * package's versionName and formats it into the about_version string. start opens the screen from
 * a Context.
 */
package com.quavivio.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.art.photo.editor.android.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity. Android requires
        // that flag when an activity is started from other kinds of Context.
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        String version;
        try {
            // Flags 0 are enough here, because versionName comes with the basic package info read
            // from the manifest.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This app's own package is always installed.
            throw new IllegalStateException(e);
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, version));
    }
}
