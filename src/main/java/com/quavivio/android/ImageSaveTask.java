/*
 * Saves the edited photo: it shows the loading layout, applies the current filter to the full
 * preview bitmap off the UI thread, and writes the result.
 */
package com.quavivio.android;

import android.graphics.Bitmap;
import android.view.View;

import com.quavivio.android.utils.AllUtils;

class ImageSaveTask extends AllUtils.AsyncTask<String, Integer, Boolean> {
    final FilterProActivity activity;
    ImageSaveTask(FilterProActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        AllUtils.FilterBase.BaseGroup.BaseFilter filter = activity.createCurrentFilter();
        // The filter is applied to previewBitmap, not to what is on screen.
        Bitmap bitmap = activity.imageView.getGPUImage().applyFilter(activity.previewBitmap, filter);
        // The Boolean returned is what BitmapSaver.save reports, and SaveResultCallback receives
        // the save outcome.
        return AllUtils.BitmapSaver.save(activity, bitmap, new SaveResultCallback(this));
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

    }
}
