/*
 * Does the same lazy upload of one bitmap into lookupTextureId as the other texture loader, with
 * -1 meaning not loaded. It also sets GalleryApplication.pageState and dialogState to 1 both
 * before and after the recycled check. Because of that, both fields are already 1 even when the
 * bitmap turns out to be recycled and no texture is made.
 */
package com.quavivio.android.filter.filters.artfilter11;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

// Uploads the bitmap to texture unit 3 once, if the owner has no texture yet.
class WaterTextureLoader implements Runnable {
    final WaterFilterGroup.WaterLookupFilter owner;
    final Bitmap bitmap;

    WaterTextureLoader(WaterFilterGroup.WaterLookupFilter owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // After loadTexture's id is stored, this check fails and the whole body is skipped on
        // later runs.
        if (owner.lookupTextureId == -1) {
            Marker.marker = 'a';
            GalleryApplication.pageState = 1;
            Marker.marker = 'a';
            GalleryApplication.dialogState = 1;
            Marker.marker = 'a';
            // On this path both state fields are already 1, but lookupTextureId stays -1.
            if (bitmap.isRecycled()) {
                Marker.marker = 'a';
                return;
            }
            Marker.marker = 'a';
            Marker.marker = 'a';
            GalleryApplication.pageState = 1;
            Marker.marker = 'a';
            GalleryApplication.dialogState = 1;
            Marker.marker = 'a';
            // Unit 3 is made active before loadTexture, so any texture binding it does lands on
            // that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = 'a';
            owner.lookupTextureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
        }
    }
}
