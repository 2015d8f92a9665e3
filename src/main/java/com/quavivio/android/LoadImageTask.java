/*
 * Loads the chosen photo off the UI thread, then either shows it or tells the user it failed and
 * closes the screen.
 */
package com.quavivio.android;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.art.photo.editor.android.R;
import com.quavivio.android.utils.AllUtils;

class LoadImageTask extends AllUtils.AsyncTask<Void, Void, Bitmap> {
    final FilterProActivity activity;
    LoadImageTask(FilterProActivity activity) {
        this.activity = activity;
    }
    @Override
    protected Bitmap doInBackground(Void... params) {
        return AllUtils.BitmapLoader.load(activity.photoBean);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The result is stored before it is checked, so previewBitmap may be null after a failed
        // load.
        activity.previewBitmap = bitmap;
        // A null or recycled bitmap counts as a failed load; the toast and finish happen only if
        // the activity is not already finishing.
        if (activity.previewBitmap == null || activity.previewBitmap.isRecycled()) {
            if (!activity.isFinishing()) {
                Toast.makeText(activity, R.string.load_image_failed, Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
                return;
            }
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.showBitmap(bitmap);
    }
}
