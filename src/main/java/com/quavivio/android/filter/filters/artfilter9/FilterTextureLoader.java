/*
 * Runnable that uploads a bitmap into a BitmapTextureFilter's texture the first time it is needed,
 * through direct GL calls that need the GL context's thread.
 */
package com.quavivio.android.filter.filters.artfilter9;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;

class FilterTextureLoader implements Runnable {

    final ArtFilter9.BitmapTextureFilter filter;
    final Bitmap bitmap;

    FilterTextureLoader(ArtFilter9.BitmapTextureFilter filter, Bitmap bitmap) {

        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        // -1 marks a missing texture; after the upload stores an id, repeated runs skip
        // everything.
        if (filter.textureId == -1) {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;

            // A recycled bitmap has no pixels to upload, so the field stays -1 and a later run can
            // try again.
            if (bitmap.isRecycled()) {

                return;
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            filter.textureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
