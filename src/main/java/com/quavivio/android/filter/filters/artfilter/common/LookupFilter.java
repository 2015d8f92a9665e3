/*
 * Adjustable GPU filter that recolours an image through a second, lookup texture decoded from a
 * resource, and also applies saturation, contrast and brightness uniforms. The constructor decodes
 * the bitmap and hands it to setBitmap, which passes the texture upload to runOnDraw instead of
 * calling GL directly. onInit fetches the uniform locations once the base program exists.
 * onDrawArraysPre then binds the lookup texture to unit 3 and uploads all values before the base
 * draw. setAlpha and setStrength turn slider progress into saturation and contrast. onDestroyed
 * recycles the bitmap and deletes the texture. Many methods also set the static
 * GalleryApplication.pageState and dialogState to 1.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class LookupFilter extends GlImageFilter.AdjustableFilter {
    private static String fragmentShader = loadFragmentShader();
    private int saturationLocation;
    private int lookupTextureLocation;
    private int contrastLocation;
    private int brightnessLocation;
    private Bitmap lookupBitmap;
    /**
     * Public; holds -1 until a texture id is stored, and onDestroyed puts it back to -1.
     */
    public int lookupTextureId = -1;
    /**
     * Both constructors end in the five-argument one, which overwrites all three of these initial
     * values.
     */
    private float saturation = 1.0f;
    private float contrast = 1.0f;
    private float brightness = 0.0f;

    public LookupFilter(Context context, int lookupTextureRes) {
        // Defaults are saturation 1.0, contrast 1.0 and brightness 0.1, not the 0.0 of the field
        // initializer.
        this(context, lookupTextureRes, 1.0f, 1.0f, 0.1f);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
    }

    public LookupFilter(Context context, int lookupTextureRes, float saturation, float contrast, float brightness) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        this.saturation = saturation;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        this.contrast = contrast;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        this.brightness = brightness;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // BitmapFactory.decodeResource returns null when the resource cannot be decoded; setBitmap
        // then stores null and queues no upload.
        setBitmap(BitmapFactory.decodeResource(context.getResources(), lookupTextureRes));
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
    }

    private static String loadFragmentShader() {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Called once from the static field initializer, so every instance shares one shader
        // source.
        String shader = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/common/lookup_filter.glsl");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        return shader;
    }

    @Override
    protected void onDrawArraysPre() {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // The unit chosen here must match the sampler value 3 set below, or the shader samples
        // the wrong texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        Marker.value = "a".charAt(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.lookupTextureId);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Sampler value 3 means texture unit GL_TEXTURE3, the unit activated above for the lookup
        // texture.
        GLES20.glUniform1i(this.lookupTextureLocation, 3);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        GLES20.glUniform1f(this.saturationLocation, this.saturation);
        Marker.value = "a".charAt(0);
        GLES20.glUniform1f(this.contrastLocation, this.contrast);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        GLES20.glUniform1f(this.brightnessLocation, this.brightness);
        Marker.value = "a".charAt(0);
        // Unlike the other filter, the base pre-draw step runs only after this class's texture
        // binding and uniforms are set.
        super.onDrawArraysPre();
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
    }

    @Override
    public void onInitialized() {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Adds nothing of its own apart from the two state writes; initialization is left to the
        // base filter.
        super.onInitialized();
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
    }

    public void setBitmap(Bitmap bitmap) {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Accepts null or a live bitmap. A recycled bitmap falls through and is ignored, so the
        // previous bitmap and texture stay as they were.
        if (bitmap == null || !bitmap.isRecycled()) {
            Marker.value = "a".charAt(0);
            // A null bitmap clears the reference but leaves any texture already uploaded, and
            // lookupTextureId, untouched.
            this.lookupBitmap = bitmap;
            Marker.value = "a".charAt(0);
            if (this.lookupBitmap == null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.value = "a".charAt(0);
                return;
            }
            // The upload is wrapped in a TextureLoadTask and given to runOnDraw, not done here.
            runOnDraw(new TextureLoadTask(this, bitmap));
            return;
        }
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onInit() {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        super.onInit();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // Needs the program built by super.onInit() above; a name the shader lacks gives location
        // -1.
        this.saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        this.contrastLocation = GLES20.glGetUniformLocation(getProgram(), "u_Contrast");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        // The sampler for the lookup texture; onDrawArraysPre points it at unit 3 on each draw.
        this.lookupTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_Brightness");
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public void onDestroyed() {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // The base cleanup runs first, and then this class releases its own bitmap and texture.
        super.onDestroyed();
        Marker.value = "a".charAt(0);
        // Nulling the field after recycle means a second onDestroyed skips the recycle through
        // this check.
        if (this.lookupBitmap != null && !this.lookupBitmap.isRecycled()) {
            Marker.value = "a".charAt(0);
            this.lookupBitmap.recycle();
            Marker.value = "a".charAt(0);
            this.lookupBitmap = null;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        // Deletes whatever id is stored, then resets the field to -1 so it no longer names the
        // deleted texture.
        GLES20.glDeleteTextures(1, new int[]{this.lookupTextureId}, 0);
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        this.lookupTextureId = -1;
    }

    @Override
    public void setAlpha(int progress) {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Saturation is taken from interpolate with bounds 0.0 and 2.0; getAlpha returns that
        // saturation, not the raw progress.
        this.saturation = interpolate(progress, 0.0f, 2.0f);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public float getAlpha() {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        return this.saturation;
    }

    @Override
    public void setStrength(int progress) {
        // Contrast is taken from interpolate with bounds 0.4 and 1.6; getStrength returns that
        // contrast, not the progress.
        this.contrast = interpolate(progress, 0.4f, 1.6f);
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        Marker.value = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.dialogState = 1;
        Marker.value = "a".charAt(0);
        // Adds nothing of its own to the draw; the lookup binding happens in onDrawArraysPre.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    @Override
    public float getStrength() {
        return this.contrast;
    }
}
