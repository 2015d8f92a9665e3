/*
 * Supplies a GPU image filter whose fragment shader is read from an asset and which feeds that
 * shader two float uniforms, an intensity and a threshold. The vertex shader handed to the base
 * class forwards the position and the xy of the input texture coordinate unchanged. The
 * constructor fixes both values. onInit looks up the uniform locations in the linked program, and
 * onDrawArraysPre uploads the values before each draw. onInit therefore has to run before the
 * first draw, or the locations are still 0.
 */
package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter3 extends GlImageFilter 
{
    
    private int intensityLocation;
    
    private int thresholdLocation;
    
    private float threshold;
    
    private float intensity;

    /**
     * Static and filled once in the class's static initializer, so every instance shares one
     * shader text and the asset is read only on first class load.
     */
    private static String shaderSource;

    static {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // Uses the application context, not the constructor's context, because the static block
        // runs before any instance exists.
        shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter7/filter3.glsl");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public Filter3(Context context) {

        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                shaderSource);
        Marker.value = "a".charAt(0);

        
        // With glExtensionsSupported set, a stronger intensity (20 against 5) and a lower threshold (0.02
        // against 0.04) are used than without it.
        if (GlImageFilter.glExtensionsSupported) {
            Marker.value = "a".charAt(0);

            // Both values stay as set here for the object's life, so every draw uploads the same
            // pair.
            intensity = 20f;
        } else {
            Marker.value = "a".charAt(0);
            intensity = 5f;
        }
        
        if (GlImageFilter.glExtensionsSupported) {
            Marker.value = "a".charAt(0);

            threshold = 0.02f;
            Marker.value = "a".charAt(0);
        } else {
            Marker.value = "a".charAt(0);
            threshold = 0.04f;
            Marker.value = "a".charAt(0);
        }
    }
    
    @Override
    protected void onDrawArraysPre() {

        super.onDrawArraysPre();
        Marker.value = "a".charAt(0);
        
        // The locations come from onInit; before it runs they are still 0.
        GLES20.glUniform1f(intensityLocation, intensity);
        Marker.value = "a".charAt(0);
        
        GLES20.glUniform1f(thresholdLocation, threshold);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInitialized() 
    {

        super.onInitialized();
    }
    
    @Override
    public void onDraw(
            final int textureId, final FloatBuffer cubeBuffer,
            final FloatBuffer textureBuffer) 
    {
        Marker.value = "a".charAt(0);
        
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInit() 
    {
        
        super.onInit();
        Marker.value = "a".charAt(0);

        // glGetUniformLocation gives -1 if the program has no active uniform of that name, and GL
        // ignores glUniform1f at location -1, so a renamed uniform fails silently instead of
        // throwing.
        intensityLocation = GLES20.glGetUniformLocation(program, "u_Intensity");
        Marker.value = "a".charAt(0);

        thresholdLocation = GLES20.glGetUniformLocation(program, "u_Threshold");
        Marker.value = "a".charAt(0);
    }
}
