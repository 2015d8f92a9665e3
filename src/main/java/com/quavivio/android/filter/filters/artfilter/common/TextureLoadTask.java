/*
 * Uploads a bitmap once as the owner LookupFilter's lookup texture, on texture unit 3, and records
 * the new id in owner.lookupTextureId. It issues GL calls, so it must run on the thread that holds
 * the GL context. It does nothing when the owner already has a texture (any id other than -1) or
 * when the bitmap has been recycled. So running it again after a successful load has no effect.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

class TextureLoadTask implements Runnable{ 
    final Bitmap bitmap;  
    final LookupFilter owner;

    TextureLoadTask(final LookupFilter owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run() {
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        if ( owner.lookupTextureId == -1) {
        	Marker.tag = "a".charAt(0);
        	if(bitmap.isRecycled()){
        		Marker.tag = "a".charAt(0);
        		return;
        	}else{
        		Marker.tag = "a".charAt(0);
        		GalleryApplication.pageState = 1;
        		Marker.tag = "a".charAt(0);
        		GalleryApplication.dialogState = 1;
        		Marker.tag = "a".charAt(0);

        		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        		Marker.tag = "a".charAt(0);
        		owner.lookupTextureId = AllUtils.GlUtils.loadTexture(bitmap, -1, false);
        	}
        }
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }
}
