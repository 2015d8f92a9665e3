/*
 * Lazily uploads one bitmap as the owner's GL texture and stores the id in the owner's textureId
 * field, where -1 means nothing is loaded yet. It makes GLES20 calls, so it has to run on a thread
 * with a current GL context.
 */
package com.quavivio.android.filter.filters.artfilter10;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

// Uploads the bitmap to texture unit 3 once, if the owner has no texture yet.
class ArtCoalTextureLoader implements Runnable {
    final ArtCoalFilter.LookupFilter owner;
    final Bitmap bitmap;

    ArtCoalTextureLoader(ArtCoalFilter.LookupFilter owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (owner.textureId == -1) {
            Marker.marker = "a".charAt(0);
            // A recycled bitmap can't be uploaded, so the method returns and textureId stays -1.
            if (this.bitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);
                return;
            }
            Marker.marker = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            // Once the returned id replaces -1, any later run skips the upload.
            owner.textureId = AllUtils.GlUtils.loadTexture(this.bitmap, -1, false);
            Marker.marker = "a".charAt(0);
        }
    }
}
