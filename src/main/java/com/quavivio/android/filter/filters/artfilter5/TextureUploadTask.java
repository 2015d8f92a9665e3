/*
 * Uploads a bitmap into a GL texture for an ArtFilter5.TextureBitmapFilter at most once and stores
 * the resulting texture name in the filter's textureId. run returns without any GL call if the
 * filter already holds a texture or the bitmap is recycled. Because it issues GLES20 calls, it
 * must run on the thread where the GL context is current.
 */
package com.quavivio.android.filter.filters.artfilter5;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class TextureUploadTask implements Runnable {
    final ArtFilter5.TextureBitmapFilter filter;
    final Bitmap bitmap;

    TextureUploadTask(ArtFilter5.TextureBitmapFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // -1 means no texture yet, so once a run succeeds, later runs skip the upload.
        if (filter.textureId == -1) {
            Marker.value = "a".charAt(0);
            // A recycled bitmap has no pixels to read. Returning here leaves textureId at -1, so a
            // later task can still upload.
            if (bitmap.isRecycled()) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.value = "a".charAt(0);
                return;
            }
            Marker.value = "a".charAt(0);
            // The upload happens while texture unit 3 is the active unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.value = "a".charAt(0);
            filter.textureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.value = "a".charAt(0);
        }
    }
}
