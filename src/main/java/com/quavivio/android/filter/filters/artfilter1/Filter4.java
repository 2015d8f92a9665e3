/*
 * Pairs the pass-through vertex shader with a fragment shader read from
 * shader/artfilter/filter1/filter4.glsl and sets no uniforms of its own, so its drawing is left
 * entirely to the base filter.
 */
package com.quavivio.android.filter.filters.artfilter1;

import android.content.Context;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import unnamed.GlImageFilter;

public class Filter4 extends GlImageFilter {
    private static String fragmentShaderSource;

    static {
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        // Loaded once in the static initializer and shared by every instance; the application
        // object must exist before the class is first used.
        fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter1/filter4.glsl");
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    public Filter4(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    public void onInitialized() {
        // Both lifecycle overrides only delegate to the base class, adding no uniform lookups or
        // state.
        super.onInitialized();
    }

    @Override // unnamed.GlImageFilter
    public void onInit() {
        super.onInit();
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }
}
