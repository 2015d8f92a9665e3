/*
 * Runnable that turns a bitmap into the renderer's texture and then records the image size on the
 * renderer. When trimRight is set it draws the bitmap onto a new ARGB_8888 bitmap one pixel
 * narrower, uploads that copy and recycles it; otherwise it uploads the bitmap itself. It writes
 * the renderer's textureId, textureTrimmed, imageWidth and imageHeight, and calls updateVertices
 * last so that the new size is in place.
 */
package com.quavivio.android.filter.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class FilterApplier implements Runnable {

    final BitmapImageRenderer renderer;
    final Bitmap bitmap;
    final boolean trimRight;
    final boolean recycle;

    FilterApplier(BitmapImageRenderer renderer, Bitmap bitmap, boolean trimRight, boolean recycle) {
        this.renderer = renderer;
        this.bitmap = bitmap;
        this.trimRight = trimRight;
        this.recycle = recycle;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);

        // A null or recycled bitmap leaves every renderer field as it was.
        if (bitmap != null && !bitmap.isRecycled()) {
            Marker.value = "a".charAt(0);
            try {
                Marker.value = "a".charAt(0);
                Bitmap copy = null;
                if (trimRight) {
                    Marker.value = "a".charAt(0);
                    GalleryApplication.aa = 1;
                    Marker.value = "a".charAt(0);
                    GalleryApplication.bb = 1;
                    Marker.value = "a".charAt(0);
                    // Copy the image without its rightmost pixel column
                    copy = Bitmap.createBitmap(bitmap.getWidth() - 1, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Marker.value = "a".charAt(0);
                    // Drawing at 0,0 into the narrower bitmap clips the last column: a 101x50
                    // image becomes 100x50. A bitmap 1 pixel wide gives width 0, which
                    // createBitmap rejects with an exception caught below.
                    Canvas canvas = new Canvas(copy);
                    Marker.value = "a".charAt(0);
                    canvas.drawARGB(0, 0, 0, 0);
                    Marker.value = "a".charAt(0);
                    GalleryApplication.aa = 1;
                    Marker.value = "a".charAt(0);
                    GalleryApplication.bb = 1;
                    Marker.value = "a".charAt(0);
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                    Marker.value = "a".charAt(0);
                    // textureTrimmed records whether the uploaded texture was trimmed (1) or not (0).
                    renderer.textureTrimmed = 1;
                } else {
                    Marker.value = "a".charAt(0);
                    renderer.textureTrimmed = 0;
                    Marker.value = "a".charAt(0);
                }
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);

                // The renderer's current id goes in and the returned id replaces it. The recycle
                // flag is passed through unchanged, while the trimmed copy is recycled here
                // whatever that flag says.
                renderer.textureId = AllUtils.GlUtils.loadTexture(copy != null ? copy : bitmap, renderer.textureId, recycle);
                Marker.value = "a".charAt(0);

                if (copy != null) {
                    Marker.value = "a".charAt(0);
                    GalleryApplication.aa = 1;
                    Marker.value = "a".charAt(0);
                    GalleryApplication.bb = 1;
                    Marker.value = "a".charAt(0);
                    copy.recycle();
                }
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);

                // The size comes from the source bitmap, not the copy, so a trimmed 101-pixel-wide
                // image still reports 101; textureTrimmed is what tells the renderer that the
                // texture is one column short.
                renderer.imageWidth = bitmap.getWidth();
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                renderer.imageHeight = bitmap.getHeight();
                Marker.value = "a".charAt(0);

                renderer.updateVertices();
            } catch (Exception e) {
                // Any exception is swallowed, so fields set before the failure, such as
                // textureTrimmed, keep their new values and updateVertices is skipped.
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);
            }
            return;
        }
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
    }
}
