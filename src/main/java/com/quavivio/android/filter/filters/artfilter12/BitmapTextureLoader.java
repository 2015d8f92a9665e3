/*
 * Uploads a bitmap as the GL texture of an ArtFilter12.BitmapOverlayFilter and stores the
 * resulting texture name in the filter's textureId field. It runs as a Runnable and issues GLES20
 * calls, so it must execute on a thread with a current GL context.
 */
package com.quavivio.android.filter.filters.artfilter12;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class BitmapTextureLoader implements Runnable {
    final ArtFilter12.BitmapOverlayFilter host;
    final Bitmap bitmap;

    BitmapTextureLoader(ArtFilter12.BitmapOverlayFilter filter, Bitmap bitmap) {
        host = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        // The upload happens only while textureId is still -1, so running the loader again after a
        // successful load keeps the existing texture.
        if (host.textureId == -1) {
            Marker.lastChar = "a".charAt(0);
            // A recycled bitmap has no pixels to upload, so returning here leaves textureId at -1
            // for a later attempt.
            if (bitmap.isRecycled()) {
                Marker.lastChar = "a".charAt(0);
                return;
            }
            Marker.lastChar = "a".charAt(0);
            // The upload uses texture unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.lastChar = "a".charAt(0);
            host.textureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.lastChar = "a".charAt(0);
        }
    }
}
