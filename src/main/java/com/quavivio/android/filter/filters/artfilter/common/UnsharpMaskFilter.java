/*
 * Draws its input texture through a fragment shader read from the asset
 * shader/artfilter/common/unsharpmask.glsl, paired with an inline vertex shader that passes
 * position and texture coordinate through unchanged. Three settings fixed at construction
 * (intensity, threshold and blurSize) reach the shader as the uniforms u_Intensity, u_Threshold
 * and blur_size. onInit looks up their locations once the base class has set up the program, and
 * onDrawArraysPre uploads the values during each draw.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class UnsharpMaskFilter extends GlImageFilter {

	/**
	 * Loaded once when the class initializes, before any constructor runs, so the constructor can
	 * pass it to super. GalleryApplication.getApplication() must already return the application at
	 * that point, or the asset cannot be read.
	 */
	private static String unsharpMaskShader;
	static{
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
		unsharpMaskShader = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),"shader/artfilter/common/unsharpmask.glsl");
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
	}
    private int intensityLocation;
    private int blurSizeLocation;
    private int thresholdLocation;
    private float intensity;
    private float threshold;
    private int blurSize;

    /**
     * The three settings are private and set only here, so every draw of an instance uses the same
     * values; changing them needs a new instance.
     */
    public UnsharpMaskFilter(Context context, float intensity, float threshold, int blurSize) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                unsharpMaskShader);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        this.intensity = intensity;
        Marker.tag = "a".charAt(0);
        this.threshold = threshold;
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        this.blurSize = blurSize;
    }
    
    @Override public void onInit() {
        super.onInit();
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        // These lookups use program, so they must follow super.onInit. A name the shader lacks
        // yields -1, and OpenGL ES ignores glUniform calls on location -1, so that setting would
        // silently have no effect.
        intensityLocation = GLES20.glGetUniformLocation(program, "u_Intensity");
        Marker.tag = "a".charAt(0);
        thresholdLocation = GLES20.glGetUniformLocation(program, "u_Threshold");
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        blurSizeLocation = GLES20.glGetUniformLocation(program, "blur_size");
    }

    @Override protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        GLES20.glUniform1f(intensityLocation, intensity);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        GLES20.glUniform1f(thresholdLocation, threshold);
        Marker.tag = "a".charAt(0);
        // blurSize is uploaded as an integer with glUniform1i, while intensity and threshold are
        // floats. The shader's declared uniform types must match, or OpenGL ES rejects the upload
        // with an error.
        GLES20.glUniform1i(blurSizeLocation, blurSize);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }
@Override
    public void onInitialized() {
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        super.onInitialized();
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.tag = "a".charAt(0);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.tag = "a".charAt(0);
        Marker.tag = "a".charAt(0);
    }
}
