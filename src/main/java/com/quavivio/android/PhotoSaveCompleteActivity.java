/*
 * The last screen of the save flow. SaveResultCallback starts it with the saved file's path, Glide
 * loads that path into the image view asynchronously, and the done control's listener closes it.
 */
package com.quavivio.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.art.photo.editor.android.R;
import com.bumptech.glide.Glide;

/**
 * Shows the picture the editor has just saved, with one control that closes the screen.
 */
public class PhotoSaveCompleteActivity extends AppCompatActivity {

    /**
     * Intent extra: the path of the saved picture.
     */
    public static final String EXTRA_SAVED_PATH = "saved_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_save_complete);
        // Glide.with(this) ties the load to this activity's lifecycle, so the load is dropped when
        // the screen is destroyed. A missing extra gives a null path.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_SAVED_PATH))
                .into((ImageView) findViewById(R.id.iv_saved));
        findViewById(R.id.tv_done).setOnClickListener(new PhotoSaveCompleteClickListener(this));
    }
}
