/*
 * Runnable that uploads a lookup bitmap into a Filter11's texture the first time it is needed; it
 * calls GL directly, so it must run on the thread that owns the GL context.
 */
package com.quavivio.android.filter.filters.artfilter8;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class FilterTextureLoader implements Runnable {

    final ArtFilter8.Filter11 filter;
    final Bitmap bitmap;

    FilterTextureLoader(ArtFilter8.Filter11 filter, Bitmap bitmap) {

        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Marker.value = "a".charAt(0);

        // -1 means no texture yet; once a texture id is stored, later runs do nothing, so the
        // upload happens at most once.
        if (filter.lookupTexture == -1) {
            Marker.value = "a".charAt(0);

            if (bitmap.isRecycled()) {
                Marker.value = "a".charAt(0);

                return;
            }
            Marker.value = "a".charAt(0);
            // Unit 3 is made active first, so the texture binds done inside loadTexture land on
            // that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.value = "a".charAt(0);
            filter.lookupTexture = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
            Marker.value = "a".charAt(0);
        }
    }
}
