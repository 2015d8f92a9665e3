/*
 * A GL filter whose fragment shader is read from an asset file once, when the class is first
 * loaded, and shared by every instance. It is paired with a vertex shader that passes position and
 * texture coordinate through. Its lifecycle methods only call the superclass, and
 * ArtFilter6BlendFilter uses it as the second of its three filters.
 */
package com.quavivio.android.filter.filters.artfilter6;

import android.content.Context;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import unnamed.GlImageFilter;

public class Filter622 extends GlImageFilter {
    private static String shaderSource;

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // Loading goes through GalleryApplication.getApplication() rather than a constructor
        // argument, so the application object must exist before anything first touches Filter622.
        // The context given to the constructor is not used for this.
        shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(
                GalleryApplication.getApplication(),
                "shader/artfilter/filter1/filter4.glsl"
        );
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public Filter622(final Context context) {
        // Every instance receives the same shaderSource string as its fragment shader.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                shaderSource);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInitialized() {
        Marker.value = "a".charAt(0);
        super.onInitialized();
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }
}
