/*
 * A quit confirmation screen that is started for a result. While a native ad loads into its
 * container, either button finishes the screen. Only the quit button sets RESULT_OK, so the
 * caller's onActivityResult tells the two choices apart by result code.
 */
package com.quavivio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.art.photo.editor.android.R;

import seldabex.AdManager;
import seldabex.AdUtils;

/**
 * Asks whether to quit, over a native ad. Quitting returns RESULT_OK; staying returns without it.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener {

    public static void startExitActivity(Activity activity, int requestCode) {
        // The requestCode comes back unchanged in the caller's onActivityResult, next to the
        // result code set in onClick.
        activity.startActivityForResult(new Intent(activity, ExitActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btn_exit_quit).setOnClickListener(this);
        findViewById(R.id.btn_exit_stay).setOnClickListener(this);
        // The buttons are already wired when the ad is requested, so the user can answer before
        // the ad appears.
        AdUtils.loadNative(this, 0, AdManager.nativeId, findViewById(R.id.fl_native_ad));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_exit_quit) {
            // Staying, or leaving with the back button, keeps the default RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }
}
