/*
 * Frees the renderer's current GL texture and sets owner.textureId to -1, so the field no longer
 * names the deleted texture. The GLES20 call needs the renderer's GL context current on the
 * running thread.
 */
package com.quavivio.android.filter.image;

import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.Marker;

class TextureDeleteTask implements Runnable {
    final BitmapImageRenderer owner;

    TextureDeleteTask(BitmapImageRenderer renderer) {
        this.owner = renderer;
    }

    @Override
    public void run() {
        char codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.pageState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        GalleryApplication.dialogState = 1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        // glDeleteTextures takes a count, an array and an offset, so the single id is wrapped in a
        // one-element array.
        GLES20.glDeleteTextures(1, new int[]{this.owner.textureId}, 0);
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
        this.owner.textureId = -1;
        codeSkull2 = 'a';
        Marker.marker = codeSkull2;
    }
}
