package com.quavivio.android;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.quavivio.android.bean.AllBean;

/**
 * The editor: shows a photo through the chosen art filter and saves it.
 */
public class FilterProActivity extends AppCompatActivity {

    /**
     * Intent extra: the path of the photo to open.
     */
    public static final String EXTRA_PHOTO_PATH = "photo_path";

    /**
     * Opens the editor on the given photo.
     */
    public static void start(Context context, AllBean.GalleryPhotoBean photo) {
        Intent intent = new Intent(context, FilterProActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH, photo.getPath());
        context.startActivity(intent);
    }
}
