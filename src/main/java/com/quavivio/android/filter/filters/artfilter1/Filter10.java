/*
 * Draws the final stage of CompoFilter using a fragment shader from
 * shader/artfilter/filter1/filter10.glsl and the pass-through vertex shader. It gives the shader
 * the size of one output pixel in texture units through u_TexelWidth and u_TexelHeight. The shader
 * source is read once when the class loads; onInit finds the uniform locations, and
 * onDrawArraysPre sets them on each draw.
 */
package com.quavivio.android.filter.filters.artfilter1;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter10 extends GlImageFilter {
    /**
     * A static field initializer, so the asset is read when the class loads and the application
     * object must already exist by then.
     */
    private static String fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter1/filter10.glsl");
    private int texelHeightLocation;
    private int texelWidthLocation;

    public Filter10(Context context) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
    }

    @Override // unnamed.GlImageFilter
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        Marker.tag = "a".charAt(0);
        // This is float division: a 1080-pixel width gives about 0.000926, and a zero width yields
        // Infinity rather than an exception.
        GLES20.glUniform1f(this.texelWidthLocation, 1.0f / getOutputWidth());
        Marker.tag = "a".charAt(0);
        GLES20.glUniform1f(this.texelHeightLocation, 1.0f / getOutputHeight());
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    public void onInitialized() {
        Marker.tag = "a".charAt(0);
        super.onInitialized();
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Marker.tag = "a".charAt(0);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.tag = "a".charAt(0);
    }

    @Override // unnamed.GlImageFilter
    public void onInit() {
        super.onInit();
        Marker.tag = "a".charAt(0);
        this.texelWidthLocation = GLES20.glGetUniformLocation(this.program, "u_TexelWidth");
        Marker.tag = "a".charAt(0);
        this.texelHeightLocation = GLES20.glGetUniformLocation(this.program, "u_TexelHeight");
        Marker.tag = "a".charAt(0);
    }
}
