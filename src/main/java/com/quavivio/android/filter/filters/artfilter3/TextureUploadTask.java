/*
 * Uploads a bitmap as the lookup texture of an ArtFilter3.Filter11, but only when the filter has
 * no texture yet.
 */
package com.quavivio.android.filter.filters.artfilter3;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class TextureUploadTask implements Runnable {
    final ArtFilter3.Filter11 filter;
    final Bitmap bitmap;

    TextureUploadTask(ArtFilter3.Filter11 filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.marker = "a".charAt(0);
        // -1 means no texture has been stored, so once a texture id is stored, later runs of any
        // task for this filter do nothing.
        if (filter.lookupTexture == -1) {
            Marker.marker = "a".charAt(0);
            // A recycled bitmap has no pixels to upload, so lookupTexture stays -1 and a later
            // task with a live bitmap can still fill it.
            if (bitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);
                return;
            }
            Marker.marker = "a".charAt(0);
            // Unit 3 is made active before loadTexture runs, so any texture binding done inside
            // lands on unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            filter.lookupTexture = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.marker = "a".charAt(0);
        }
    }
}
