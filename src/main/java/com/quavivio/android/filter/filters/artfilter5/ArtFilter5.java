/*
 * Builds an art effect in two stages: FilterGroup1234 applies its own chain of colour, sharpening
 * and paint-texture filters, and CompoFilter then renders its input twice off-screen and blends
 * the two results. CompoFilter owns a multi-pass filter, a blur and a Filter9 blend, and forwards
 * every lifecycle call to them by hand. Those calls must come in the order onInit, onInitialized,
 * setOutputSize and then onDraw. setOutputSize creates the framebuffers that onDraw renders into.
 * TextureBitmapFilter decodes a drawable up front and hands the actual GL upload to a task run on
 * a later draw, then samples that texture on unit 3 as a second input. Filter1 is a single-shader
 * filter that receives the output size in pixels.
 */
package com.quavivio.android.filter.filters.artfilter5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Root filter of the effect, whose children and adjustable members are registered entirely in the
 * constructor.
 */
public class ArtFilter5 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    private final FilterGroup1234 filterGroup;
    private final CompoFilter compoFilter;


    public ArtFilter5(Context context) {
        Marker.marker = "a".charAt(0);

        // filterGroup is registered both as a child filter and as an adjustable, while compoFilter
        // further down becomes a child only.
        this.filterGroup = new FilterGroup1234(context);
        Marker.marker = "a".charAt(0);
        addFilter(filterGroup);
        Marker.marker = "a".charAt(0);
        addAdjustable(this.filterGroup);
        Marker.marker = "a".charAt(0);
        // The starting alpha and strength are applied after filterGroup is already in the
        // adjustable list.
        setAlpha(60);
        Marker.marker = "a".charAt(0);
        setStrength(49);
        Marker.marker = "a".charAt(0);

        // Added second, after filterGroup, so it comes last among the children.
        this.compoFilter = new CompoFilter(context);
        Marker.marker = "a".charAt(0);
        addFilter(compoFilter);
    }

    /**
     * A true result here reports this filter ready.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * A true result here reports this filter's blur as enabled.
     */
    @Override
    public boolean isBlurEnabled() {
        return true;
    }


    /**
     * Its fragment shader is read from assets once into a static string shared by every instance,
     * and receives the output size as u_Size before each draw.
     */
    public static class Filter1 extends GlImageFilter {
        private static String fragmentShaderSource;
        private int sizeLocation;

        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // Runs when the class is first used, so GalleryApplication.getApplication() must
            // already return the application by then.
            fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter1/filter1.glsl");
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        public Filter1(Context context) {
            // The vertex shader passes position through unchanged and hands the xy of the texture
            // coordinate on to the fragment shader.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentShaderSource);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            // Sent on every draw, so a new output size reaches the shader without a rebuild, and
            // for a 1080x1920 output u_Size becomes (1080.0, 1920.0).
            GLES20.glUniform2f(this.sizeLocation, this.getOutputWidth(), this.getOutputHeight());
        }

        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);

            super.onInitialized();
        }

        @Override
        public void onDraw(int textureId,
                           FloatBuffer cubeBuffer,
                           FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);

            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            // Looked up after super.onInit so program names the linked program. If the shader
            // has no u_Size the location is -1, and GL silently ignores uniform calls on location
            // -1.
            this.sizeLocation = GLES20.glGetUniformLocation(this.program, "u_Size");
            Marker.marker = "a".charAt(0);
        }
    }


    /**
     * Draws the input twice off-screen: once through multiPassFilter into colorTextures[0], and once
     * through blurFilter into resultTextures[0]. It then feeds both textures to blendFilter.
     */
    public static class CompoFilter extends GlImageFilter {
        /**
         * The three child filters are created in the constructor and owned here. Every onInit,
         * onInitialized, setOutputSize and onDestroyed call is passed on to them explicitly.
         */
        private MultiPassFilter multiPassFilter;
        private BlurFilter blurFilter;
        private Filter9 blendFilter;
        /**
         * Each one-element array holds a single GL name and starts at -1 until setOutputSize fills
         * it. colorTextures pairs with frameBuffers, and resultTextures pairs with
         * resultFrameBuffers. onDestroyed deletes the names and nulls the arrays, so no method
         * that indexes them may run after it.
         */
        private int[] colorTextures = new int[]{-1};
        private int[] resultFrameBuffers = new int[]{-1};
        private int[] resultTextures = new int[]{-1};
        private int[] frameBuffers = new int[]{-1};

        public CompoFilter(Context context) {
            // This filter's own shaders just copy inputImageTexture. onDraw never calls
            // super.onDraw, so all drawing is done by the three children.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.marker = "a".charAt(0);

            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // The multi-pass child comes from the factory with an argument of 1.0.
            this.multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 1.0F);
            Marker.marker = "a".charAt(0);
            this.blurFilter = new BlurFilter(context, -4.0F, 1.0F);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            this.blendFilter = new Filter9(context);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            // Children get onInitialized after this filter, in the order multi-pass, blur, blend.
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // Children are initialised only after this filter's own onInitialized has returned.
            this.multiPassFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            this.blurFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            this.blendFilter.onInitialized();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // Needs setOutputSize to have run first, because both passes render into the
            // framebuffers it creates.
            Marker.marker = "a".charAt(0);

            // First pass: the multi-pass result goes to frameBuffers[0], whose colour texture is
            // colorTextures[0].
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // The viewport covers the full output size, which is also the size of the textures
            // made in setOutputSize, so each pass fills its whole texture.
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            // Cleared to transparent black, so any pixel a pass leaves unwritten reads back as all
            // zeros.
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // The target framebuffer is handed to multiPassFilter as well as bound here.
            this.multiPassFilter.setOutputFramebuffer(this.frameBuffers[0]);
            Marker.marker = "a".charAt(0);

            this.multiPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // Unbinding before the next bind keeps the first pass's target from taking the blur's
            // output.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            Marker.marker = "a".charAt(0);
            // Second pass: the original input texture, not the multi-pass result, is blurred into
            // resultTextures[0].
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.resultFrameBuffers[0]);
            Marker.marker = "a".charAt(0);

            // The blur target gets the same full-size viewport and clear as the first pass.
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // Unlike multiPassFilter, blurFilter is given no output framebuffer here, so it draws
            // into whatever is bound, which at this point is resultFrameBuffers[0].
            this.blurFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // blendFilter receives the multi-pass result together with this filter's rotation and
            // flips. It is then drawn with the blur result as its input texture.
            this.blendFilter.draw(this.colorTextures[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            // targetFramebuffer[0] holds a framebuffer name here. When it is set, the final draw goes
            // there. Otherwise it goes to whatever is bound, which is the default framebuffer
            // after the unbind above.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.marker = "a".charAt(0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            // Drawn with the same vertex and texture coordinate buffers that fed both off-screen
            // passes.
            this.blendFilter.onDraw(this.resultTextures[0], cubeBuffer, textureBuffer);

        }


        @Override
        public void onInit() {
            // super.onInit comes first for this filter's own program, and the children follow in
            // the same order used in onInitialized.
            super.onInit();
            Marker.marker = "a".charAt(0);

            this.multiPassFilter.onInit();
            Marker.marker = "a".charAt(0);
            this.blurFilter.onInit();
            Marker.marker = "a".charAt(0);

            this.blendFilter.onInit();
            Marker.marker = "a".charAt(0);

        }

        @Override
        public void onDestroyed() {
            // Each child and each GL name array is checked for null before use. A second call
            // therefore skips the deletions, because the arrays are already null.
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            if (this.multiPassFilter != null) {
                Marker.marker = "a".charAt(0);

                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);

                this.multiPassFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.blurFilter != null) {
                Marker.marker = "a".charAt(0);
                this.blurFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);
            if (this.blendFilter != null) {
                Marker.marker = "a".charAt(0);
                this.blendFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);

            // If setOutputSize never ran, the array still holds -1, a name GL never handed out,
            // and glDeleteTextures ignores unused names.
            if (this.colorTextures != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);

                GLES20.glDeleteTextures(this.colorTextures.length, this.colorTextures, 0);
                Marker.marker = "a".charAt(0);
                this.colorTextures = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.frameBuffers != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.frameBuffers.length, this.frameBuffers, 0);
                Marker.marker = "a".charAt(0);
                this.frameBuffers = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.resultTextures != null) {
                Marker.marker = "a".charAt(0);

                GLES20.glDeleteTextures(this.resultTextures.length, this.resultTextures, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);

                this.resultTextures = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);

            if (this.resultFrameBuffers != null) {
                Marker.marker = "a".charAt(0);

                GLES20.glDeleteFramebuffers(this.resultFrameBuffers.length, this.resultFrameBuffers, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);

                this.resultFrameBuffers = null;
                Marker.marker = "a".charAt(0);
            }

        }


        @Override
        public void setOutputSize(int width, int height) {
            // Every child gets the same width and height before the two framebuffer pairs are
            // created at that size, so all render targets match the viewport used in onDraw.
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // For example, setOutputSize(720, 1280) gives the multi-pass, blur and blend children
            // and both framebuffer pairs a size of 720x1280.
            this.multiPassFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            this.blurFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            this.blendFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);

            // Fills frameBuffers/colorTextures with a new framebuffer and texture of width x
            // height. Only this pair receives the glExtensionsSupported flag.
            AllUtils.GlUtils.createFramebuffers(width, height, this.frameBuffers, this.colorTextures, GlImageFilter.glExtensionsSupported);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            // The blur target is created at the same width and height as the first pair.
            AllUtils.GlUtils.createFramebuffers(width, height, this.resultFrameBuffers, this.resultTextures);
        }

    }


    /**
     * Adjustable filter that samples a second image, decoded from a drawable resource, as
     * inputImageTexture2 on texture unit 3 alongside the main input. The fragment shader is loaded
     * once from assets into a static string.
     */
    public static class TextureBitmapFilter extends GlImageFilter.AdjustableFilter {
        private static String fragmentShaderSource;
        private int textureLocation;
        /**
         * Holds the decoded bitmap until onDestroyed recycles it, and stays null if decoding
         * failed or a null bitmap was loaded.
         */
        private Bitmap textureBitmap;
        /**
         * A value of -1 means no texture. onDestroyed deletes whatever name is here and then
         * resets it to -1.
         */
        public int textureId = -1;

        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter5/filter4.glsl");
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        public TextureBitmapFilter(Context context, int bitmapResourceId) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentShaderSource);
            Marker.marker = "a".charAt(0);

            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // Decoding happens on the thread that constructs the filter. If decodeResource returns
            // null, loadBitmap stores null and queues nothing.
            this.loadBitmap(BitmapFactory.decodeResource(context.getResources(), bitmapResourceId));
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // Unit 3 is shared with the upload task, which also selects GL_TEXTURE3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // The 3 given to the sampler must match the GL_TEXTURE3 unit selected above, otherwise
            // the shader reads a different texture.
            GLES20.glUniform1i(this.textureLocation, 3);
            Marker.marker = "a".charAt(0);
        }

        /**
         * Stores the bitmap and queues its upload for a later draw.
         */
        public void loadBitmap(Bitmap bitmap) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            // A recycled bitmap is rejected before textureBitmap changes, so the bitmap held
            // before stays in place.
            if (bitmap != null && bitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);

                return;
            }
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);

            this.textureBitmap = bitmap;

            Marker.marker = "a".charAt(0);
            // A null argument gets past the recycled check, replaces the stored bitmap with null
            // and returns here without queuing an upload.
            if (this.textureBitmap == null) {
                Marker.marker = "a".charAt(0);

                return;
            }
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);

            // The texture itself is created on the GL thread
            this.runOnDraw(new TextureUploadTask(this, bitmap));
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            // Looked up after super.onInit so that getProgram returns the built program. If the
            // shader has no inputImageTexture2, the location is -1 and glUniform1i on it has no
            // effect.
            this.textureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputImageTexture2");
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDestroyed() {
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);


            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);


            // The bitmap is recycled only if it is still live, and the field is cleared so this
            // branch is skipped on any later call.
            if (this.textureBitmap != null && !this.textureBitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);

                this.textureBitmap.recycle();
                Marker.marker = "a".charAt(0);
                this.textureBitmap = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.marker = "a".charAt(0);

            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // If no texture was ever stored, -1 is passed, a name GL never created, which
            // glDeleteTextures ignores.
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.marker = "a".charAt(0);

            // The reset puts the filter back in its state before any upload.
            this.textureId = -1;
        }


        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);

            super.onDraw(textureId, cubeBuffer, textureBuffer);

            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }


    }


}
