/*
 * Pairs a fragment shader loaded from the asset shader/artfilter/filter1/filter1.glsl with the
 * standard pass-through vertex shader. On every draw it gives the shader the output size in pixels
 * through the u_Size uniform. The shader text is read once per class load and shared by all
 * instances, and onInit must run before drawing so that the uniform location is known.
 */
package com.quavivio.android.filter.filters.artfilter1;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter1 extends GlImageFilter {
    private static String fragmentShaderSource;
    private int sizeLocation;

    static {
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        // Loaded in the static initializer, so GalleryApplication.getApplication() must already
        // return the application when the class is first used.
        fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter1/filter1.glsl");
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    public Filter1(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    protected void onDrawArraysPre() {
        Marker.tag = "a".charAt(0);
        super.onDrawArraysPre();
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        // Sent on every draw so the value follows the latest setOutputSize; for a 1080x1920
        // output, u_Size is (1080.0, 1920.0).
        GLES20.glUniform2f(this.sizeLocation, getOutputWidth(), getOutputHeight());
    }

    @Override // unnamed.GlImageFilter
    public void onInitialized() {
        super.onInitialized();
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override // unnamed.GlImageFilter
    public void onInit() {
        super.onInit();
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        // Read after super.onInit has run; if the shader declares no u_Size, the location is -1
        // and the glUniform2f call in onDrawArraysPre has no effect.
        this.sizeLocation = GLES20.glGetUniformLocation(this.program, "u_Size");
        Marker.tag = "a".charAt(0);
    }
}
