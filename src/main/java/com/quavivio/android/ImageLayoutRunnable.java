/*
 * Sizes the image view so that it has the bitmap's aspect ratio inside the view's current bounds,
 * then shows the bitmap and queues the starting filter.
 */
package com.quavivio.android;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.quavivio.android.base.GlSurfaceController;

class ImageLayoutRunnable implements Runnable {
    final FilterProActivity activity;
    final Bitmap bitmap;
    ImageLayoutRunnable(FilterProActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        int layoutWidth = activity.imageView.getWidth();
        int layoutHeight = activity.imageView.getHeight();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // For a 1080x1920 view and a 4000x3000 image, 1.333 ≥ 0.5625, so the height becomes
        // 1080/4000*3000+0.5 = 810.5, cut to 810.
        if (imageWidth * 1.0f / imageHeight >= layoutWidth * 1.0f / layoutHeight) {
            // 宽图适应控件宽度即可
            layoutHeight = (int) (layoutWidth * 1.0f / imageWidth * imageHeight + 0.5f);
        }
        else {
            // 长图适应控件高度即可
            layoutWidth = (int) (layoutHeight * 1.0f / imageHeight * imageWidth + 0.5f);
        }
        // The cast needs the view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.imageView.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        activity.imageView.setLayoutParams(layoutParams);
        activity.imageView.setScaleType(GlSurfaceController.ScaleType.FIT_CENTER);
        activity.imageView.setImage(bitmap);
        // The filter is posted rather than run here, so it is applied after the new layout size
        // takes effect.
        activity.imageView.post(new FilterInitRunnable(this));
    }
}
