/*
 * Uploads a bitmap as the texture of an ArtFilter4.ChalkTextureFilter, but only while the filter
 * still holds no texture id. As a Runnable it does its GL work whenever its caller runs it, which
 * has to be on a thread with a current GL context. On both the recycled and the upload path it
 * also sets the application's pageState and dialogState.
 */
package com.quavivio.android.filter.filters.artfilter4;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class TextureUploadTask implements Runnable {
    final ArtFilter4.ChalkTextureFilter filter;
    final Bitmap bitmap;

    TextureUploadTask(ArtFilter4.ChalkTextureFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.marker = "a".charAt(0);

        // -1 marks a filter with nothing uploaded, and any other value skips the whole body, so
        // the first successful upload is the one that stays.
        if (filter.textureId == -1) {
            Marker.marker = "a".charAt(0);

            // On a recycled bitmap the application state is still set before returning, while
            // textureId stays -1 for a later attempt.
            if (bitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);

                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);
                return;
            }
            Marker.marker = "a".charAt(0);
            // Unit 3 is selected before loadTexture, so any binding it makes goes to that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);

            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            filter.textureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.marker = "a".charAt(0);
        }
    }
}
