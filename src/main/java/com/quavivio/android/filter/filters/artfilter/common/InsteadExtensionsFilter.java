/*
 * Runs a GPU image filter whose fragment shader is read from assets once, when the class is
 * initialized, and is paired with a pass-through vertex shader. The base filter builds the program
 * first, so onInit only looks up three uniform locations afterwards. On each draw, onDrawArraysPre
 * sends the current output size and the stored radius and spacing to those locations. The radius
 * and spacing are fixed at construction, and nothing here changes them afterwards.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class InsteadExtensionsFilter extends GlImageFilter {
    /**
     * Static, so it is loaded once and shared by every instance; it must already hold the source
     * when any constructor passes it to the base class.
     */
    private static String fragmentShader = loadFragmentShader();

    private int sizeLocation;
    private int spacingLocation;
    private int radiusLocation;
    private float radius;
    private float spacing;

    private static String loadFragmentShader() {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        String shader = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),"shader/artfilter/common/insteadExtension.glsl");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        return shader;
    }

    public InsteadExtensionsFilter(Context context) {
        // Delegates to the full constructor with fixed defaults: radius 8.0E-45f and spacing 1.0f.
        this(context, 8.0E-45f, 1.0f);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    public InsteadExtensionsFilter(Context context, float radius, float spacing) {
        // The vertex shader copies position straight to gl_Position and passes the xy of the
        // texture coordinate on as textureCoordinate for the fragment shader.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        Marker.value = "a".charAt(0);
        // Only stored here; the values reach the GPU on the next draw, in onDrawArraysPre.
        this.radius = radius;
        Marker.value = "a".charAt(0);
        this.spacing = spacing;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        Marker.value = "a".charAt(0);
        // Sent again on every draw, so a change in output size is picked up without looking the
        // locations up again.
        GLES20.glUniform2f(this.sizeLocation, getOutputWidth(), getOutputHeight());
        Marker.value = "a".charAt(0);
        GLES20.glUniform1f(this.radiusLocation, this.radius);
        Marker.value = "a".charAt(0);
        GLES20.glUniform1f(this.spacingLocation, this.spacing);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Marker.value = "a".charAt(0);
        // Adds nothing of its own; drawing is left entirely to the base filter.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInit() {
        super.onInit();
        Marker.value = "a".charAt(0);
        // Runs after super.onInit(), which must have set program. A name missing from the shader
        // yields location -1, and GL ignores uniform calls to -1.
        this.sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
        Marker.value = "a".charAt(0);
        this.radiusLocation = GLES20.glGetUniformLocation(program, "u_Radius");
        Marker.value = "a".charAt(0);
        this.spacingLocation = GLES20.glGetUniformLocation(program, "u_Spacing");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }
}
