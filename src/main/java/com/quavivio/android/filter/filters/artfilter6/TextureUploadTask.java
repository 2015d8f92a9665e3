/*
 * Uploads a bitmap into a GL texture with texture unit 3 active and stores the texture name in a
 * BitmapBrightnessFilter's textureId, at most once. Nothing happens when textureId is no longer -1
 * or the bitmap is recycled. Because it issues GLES20 calls, it must run where the GL context is
 * current.
 */
package com.quavivio.android.filter.filters.artfilter6;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class TextureUploadTask implements Runnable {
    final BitmapBrightnessFilter filter;
    final Bitmap bitmap;

    TextureUploadTask(BitmapBrightnessFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);
        if (filter.textureId == -1) {
            Marker.value = "a".charAt(0);
            // Returning leaves textureId at -1, so a later task with a live bitmap can still
            // upload.
            if (bitmap.isRecycled()) {
                Marker.value = "a".charAt(0);
                return;
            }
            Marker.value = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.value = "a".charAt(0);
            filter.textureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.value = "a".charAt(0);
        }
    }
}
