/*
 * Supplies a GPU image filter with no parameters of its own: the fragment shader comes from an
 * asset read once when the class loads, the vertex shader forwards position and texture xy, and
 * each override only delegates to the base class.
 */
package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter9 extends GlImageFilter {

    /**
     * Static, so every instance shares the text loaded once by the static block below, and the
     * constructor can pass it to super.
     */
    private static String shaderSource;

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter7/filter9.glsl");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public Filter9(Context context) {

        // Same pass-through vertex shader as Filter3; all visual work is in the asset shader.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                shaderSource);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);

    }

    @Override
    public void onInitialized() {
        Marker.value = "a".charAt(0);

        super.onInitialized();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onDraw(
            final int textureId, final FloatBuffer cubeBuffer,
            final FloatBuffer textureBuffer) {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);

        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInit() {
        Marker.value = "a".charAt(0);

        // No uniform lookups follow, so the asset shader gets no inputs from this class beyond
        // what the base class sets.
        super.onInit();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);

    }
}
