/*
 * Builds an art filter from two children added in order: FilterGroup1234, which chains a blur, a
 * colour lookup, an unsharp mask and Filter4, and then CompoFilter. CompoFilter blurs its input
 * two ways into offscreen textures, merges them with Filter9 and draws the merge through Filter10.
 * The GL calls must come in a fixed order: construct, then onInit (which builds programs and reads
 * uniform locations), onInitialized, setOutputSize (which allocates framebuffers) and only then
 * onDraw. Filter10, Filter1 and Filter4 read their fragment shaders from assets in static
 * initializers, so the application object must exist before these classes are first used.
 */
package com.quavivio.android.filter.filters.artfilter13;

import android.content.Context;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * The constructor registers the group as both a child and the Adjustable, sets alpha 52 and
 * strength 49, and then appends compoFilter.
 */
public class ArtFilter13 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    /**
     * This is the last child. It owns three framebuffer/texture pairs that exist only between
     * setOutputSize and onDestroyed.
     */
    private CompoFilter compoFilter;
    /**
     * This is the first child and this filter's Adjustable. The group in turn registers its own
     * lookupFilter as its Adjustable.
     */
    private FilterGroup1234 group;

    /**
     * Renders blurFilter and fineBlurFilter from the same input into two offscreen textures.
     * filter9 combines them into a third texture, which is finally drawn through texelSizeFilter.
     */
    public static class CompoFilter extends GlImageFilter {
        /**
         * Each pair of one-element arrays holds one framebuffer name and its texture name. They
         * are -1 until setOutputSize passes them to createFramebuffers, and null after
         * onDestroyed.
         */
        private int[] blurFramebuffers = new int[]{-1};
        private int[] blurTextures = new int[]{-1};
        /**
         * This comes from FilterGroupFactory.create with 2.0f. Unlike fineBlurFilter, it is told
         * its output framebuffer explicitly and drawn with draw rather than onDraw.
         */
        private MultiPassFilter blurFilter;
        private int[] fineBlurFramebuffers = new int[]{-1};
        private int[] fineBlurTextures = new int[]{-1};
        /**
         * It uses the same constructor arguments (-4.0f, 1.0f) as FilterGroup1234's blurFilter,
         * but it is a separate instance with its own program and state.
         */
        private BlurFilter fineBlurFilter;
        /**
         * This is filter9's target. Its texture, outputTextures[0], is the only input of the final
         * Filter10 pass.
         */
        private int[] outputFramebuffers = new int[]{-1};
        private int[] outputTextures = new int[]{-1};
        /**
         * It is built with 3.0f and reads two inputs: the blur texture as its second texture and
         * the fine-blur texture as its primary one.
         */
        private Filter9 filter9;
        /**
         * This is the final pass. Before each draw it sets its texel-size uniforms from its own
         * output size, so it needs setOutputSize like the others.
         */
        private Filter10 texelSizeFilter;

        /**
         * The passthrough shaders given to super position each vertex as given and copy the input
         * texture unchanged. The children are only constructed here, and their programs are built
         * later in onInit.
         */
        public CompoFilter(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.blurFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0f);
            Marker.lastChar = "a".charAt(0);
            this.fineBlurFilter = new BlurFilter(context, -4.0f, 1.0f);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.filter9 = new Filter9(context, 3.0f);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.texelSizeFilter = new Filter10(context);
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.lastChar = "a".charAt(0);
            this.blurFilter.onInitialized();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.fineBlurFilter.onInitialized();
            Marker.lastChar = "a".charAt(0);
            this.filter9.onInitialized();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.texelSizeFilter.onInitialized();
        }

        // Two offscreen passes are combined by filter9, then the result is drawn to the shared framebuffer if set.
        @Override
        public void onDraw(int textureId, FloatBuffer cube, FloatBuffer textureCoords) {
            Marker.lastChar = "a".charAt(0);
            // The first pass renders blurFilter into blurTextures[0].
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.blurFramebuffers[0]);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // All three offscreen passes use the full output size as their viewport, so they match
            // the width×height textures allocated in setOutputSize.
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.lastChar = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // Clearing to transparent black keeps the previous frame out of this pass.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.lastChar = "a".charAt(0);
            // The same framebuffer that was just bound is also handed to blurFilter as its output,
            // so both paths write into blurTextures[0].
            this.blurFilter.setOutputFramebuffer(this.blurFramebuffers[0]);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // textureId is the incoming image. Both blur passes read this same texture, so the
            // second blur does not see the first one's result.
            this.blurFilter.draw(textureId, cube, textureCoords);
            Marker.lastChar = "a".charAt(0);
            // Unbinding between passes returns to the default framebuffer before the next target
            // is bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.lastChar = "a".charAt(0);
            // The second pass renders fineBlurFilter from the same input into fineBlurTextures[0].
            // It gets no setOutputFramebuffer call and relies on this binding.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fineBlurFramebuffers[0]);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.lastChar = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.lastChar = "a".charAt(0);
            this.fineBlurFilter.onDraw(textureId, cube, textureCoords);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.lastChar = "a".charAt(0);
            // In the third pass, filter9 writes into outputTextures[0]. No glViewport or glClear
            // is issued for this target, so the viewport set for the fine-blur pass still applies,
            // and filter9's draw must cover the whole texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffers[0]);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // The blur result goes in as the second texture, with this filter's rotation and
            // flips. The fine blur result is the primary input on the next line.
            this.filter9.draw(this.blurTextures[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.lastChar = "a".charAt(0);
            this.filter9.onDraw(this.fineBlurTextures[0], cube, textureCoords);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.lastChar = "a".charAt(0);
            // The viewport is set again for the final pass, whose target is either the default
            // framebuffer or targetFramebuffer[0].
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // This only sets the clear value. No glClear follows, so the final target keeps its
            // contents apart from what Filter10 draws.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // While targetFramebuffer[0] is -1, the final draw stays on the default framebuffer 0.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.lastChar = "a".charAt(0);
                // targetFramebuffer is a static array on GlImageFilter, so every filter shares one
                // value, and this pass follows whatever was last stored there.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            // The filter9 result is drawn through Filter10 with the cube and texture coordinates
            // passed in, rather than with this filter's rotation and flips.
            this.texelSizeFilter.onDraw(this.outputTextures[0], cube, textureCoords);
        }

        @Override
        public void onInit() {
            super.onInit();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.blurFilter.onInit();
            Marker.lastChar = "a".charAt(0);
            this.fineBlurFilter.onInit();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.filter9.onInit();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.texelSizeFilter.onInit();
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        public void onDestroyed() {
            super.onDestroyed();
            Marker.lastChar = "a".charAt(0);
            if (this.blurFilter != null) {
                Marker.lastChar = "a".charAt(0);
                this.blurFilter.onDestroyed();
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.fineBlurFilter != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                this.fineBlurFilter.onDestroyed();
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.filter9 != null) {
                Marker.lastChar = "a".charAt(0);
                this.filter9.onDestroyed();
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.texelSizeFilter != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                this.texelSizeFilter.onDestroyed();
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.blurTextures != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                // By the OpenGL ES rules, glDeleteTextures ignores names that are not existing
                // textures, so a -1 left by a filter that was never sized causes no deletion.
                GLES20.glDeleteTextures(this.blurTextures.length, this.blurTextures, 0);
                Marker.lastChar = "a".charAt(0);
                this.blurTextures = null;
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.blurFramebuffers != null) {
                Marker.lastChar = "a".charAt(0);
                // glDeleteFramebuffers follows the same rule, so unsized -1 entries are ignored,
                // and it runs only after the texture attached to the same pair has been deleted
                // above.
                GLES20.glDeleteFramebuffers(this.blurFramebuffers.length, this.blurFramebuffers, 0);
                Marker.lastChar = "a".charAt(0);
                this.blurFramebuffers = null;
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.fineBlurTextures != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                GLES20.glDeleteTextures(this.fineBlurTextures.length, this.fineBlurTextures, 0);
                Marker.lastChar = "a".charAt(0);
                this.fineBlurTextures = null;
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.fineBlurFramebuffers != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.fineBlurFramebuffers.length, this.fineBlurFramebuffers, 0);
                Marker.lastChar = "a".charAt(0);
                this.fineBlurFramebuffers = null;
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.outputTextures != null) {
                GalleryApplication.aa = 1;
                Marker.lastChar = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.lastChar = "a".charAt(0);
                GLES20.glDeleteTextures(this.outputTextures.length, this.outputTextures, 0);
                Marker.lastChar = "a".charAt(0);
                this.outputTextures = null;
                Marker.lastChar = "a".charAt(0);
            }
            Marker.lastChar = "a".charAt(0);
            if (this.outputFramebuffers != null) {
                Marker.lastChar = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.outputFramebuffers.length, this.outputFramebuffers, 0);
                Marker.lastChar = "a".charAt(0);
                this.outputFramebuffers = null;
                Marker.lastChar = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            // Children are sized first. Then each framebuffer/texture pair is handed to
            // createFramebuffers at width×height, the same size the draw passes use for their
            // viewport.
            super.setOutputSize(width, height);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // Each child gets the same width and height, so the sizes seen by blurFilter,
            // fineBlurFilter, filter9 and texelSizeFilter always match the offscreen textures
            // created below.
            this.blurFilter.setOutputSize(width, height);
            Marker.lastChar = "a".charAt(0);
            this.fineBlurFilter.setOutputSize(width, height);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.filter9.setOutputSize(width, height);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.texelSizeFilter.setOutputSize(width, height);
            Marker.lastChar = "a".charAt(0);
            // Only the blur pair is passed the glExtensionsSupported flag.
            AllUtils.GlUtils.createFramebuffers(width, height, this.blurFramebuffers, this.blurTextures, glExtensionsSupported);
            Marker.lastChar = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.fineBlurFramebuffers, this.fineBlurTextures);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // The output pair is allocated last, at the same size, because filter9 renders into it
            // at the full-size viewport left by the fine-blur pass.
            AllUtils.GlUtils.createFramebuffers(width, height, this.outputFramebuffers, this.outputTextures);
        }
    }

    /**
     * This filter draws with the fragment shader from filter13/filter10.glsl. Before each draw it
     * sets u_TexelWidth and u_TexelHeight to the size of one output pixel in texture coordinates.
     */
    public static class Filter10 extends GlImageFilter {
        /**
         * It is assigned once in the static initializer and shared by all instances. Because class
         * initialization finishes before any constructor runs, the constructor always receives the
         * loaded source.
         */
        private static String fragmentShaderSource;
        /**
         * The uniform locations are filled in onInit. If the shader lacks a name,
         * glGetUniformLocation returns -1, and glUniform1f with location -1 is ignored.
         */
        private int texelHeightLocation;
        private int texelWidthLocation;

        static {
            // This runs when Filter10 is first used, so GalleryApplication.getApplication() must
            // already return the application for the asset to load.
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter13/filter10.glsl");
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        public Filter10(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // This is float division. For a 1080-pixel-wide output the value is 1/1080 ≈ 0.000926,
            // one pixel across the 0 to 1 texture range. A width of 0 would give Infinity.
            GLES20.glUniform1f(this.texelWidthLocation, 1.0f / getOutputWidth());
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // For a 1920-pixel-high output the value is 1/1920 ≈ 0.000521.
            GLES20.glUniform1f(this.texelHeightLocation, 1.0f / getOutputHeight());
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // The lookup comes after super.onInit because that is where this.program is set, and
            // the name must match the uniform declared in filter10.glsl.
            this.texelWidthLocation = GLES20.glGetUniformLocation(this.program, "u_TexelWidth");
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            this.texelHeightLocation = GLES20.glGetUniformLocation(this.program, "u_TexelHeight");
        }
    }

    /**
     * This filter draws with the fragment shader from filter1/filter1.glsl. Before each draw it
     * sends its output size in pixels as the two-component uniform u_Size.
     */
    public static class Filter1 extends GlImageFilter {
        private static String fragmentShaderSource;
        private int sizeLocation;

        static {
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter1/filter1.glsl");
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        public Filter1(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",  fragmentShaderSource);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.lastChar = "a".charAt(0);
            // Unlike Filter10, this sends the size itself rather than its reciprocal: a 1080×1920
            // output sets u_Size to (1080, 1920).
            GLES20.glUniform2f(this.sizeLocation, getOutputWidth(), getOutputHeight());
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.lastChar = "a".charAt(0);
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // This runs after super.onInit, which sets this.program. If the shader has no u_Size,
            // the location is -1 and the glUniform2f call in onDrawArraysPre is ignored.
            this.sizeLocation = GLES20.glGetUniformLocation(this.program, "u_Size");
            Marker.lastChar = "a".charAt(0);
        }
    }

    /**
     * This is the last filter in FilterGroup1234. Its fragment shader comes from
     * filter13/filter4.glsl, and it sets no uniforms of its own, so it draws only with what
     * GlImageFilter supplies.
     */
    public static class Filter4 extends GlImageFilter {
        private static String fragmentShaderSource;

        static {
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            // The source is read synchronously when the class is first used, which is why
            // ArtFilter13.isReady has nothing to wait for.
            fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter13/filter4.glsl");
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        public Filter4(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShaderSource);
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
        }

        @Override
        public void onInitialized() {
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            super.onInitialized();
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
        }

        @Override
        public void onInit() {
            Marker.lastChar = "a".charAt(0);
            Marker.lastChar = "a".charAt(0);
            super.onInit();
            Marker.lastChar = "a".charAt(0);
        }
    }

    /**
     * A chain of four filters, added as blurFilter, lookupFilter (built from the
     * artfilter_vamvaki drawable), unsharpMaskFilter and filter4.
     */
    public static class FilterGroup1234 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
        private BlurFilter blurFilter;
        private Filter4 filter4;
        private LookupFilter lookupFilter;
        private UnsharpMaskFilter unsharpMaskFilter;

        /**
         * Each filter is constructed before any addFilter call. addAdjustable comes first, so
         * lookupFilter is the group's Adjustable before it joins the chain.
         */
        public FilterGroup1234(Context context) {
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // It uses the same arguments as CompoFilter's fineBlurFilter, so the image is blurred
            // this way once inside the group and again inside CompoFilter.
            this.blurFilter = new BlurFilter(context, -4.0f, 1.0f);
            Marker.lastChar = "a".charAt(0);
            this.lookupFilter = new LookupFilter(context, R.drawable.artfilter_vamvaki);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // The unsharp mask sits between the lookup and filter4, so it sharpens the
            // colour-mapped result rather than the blurred input.
            this.unsharpMaskFilter = new UnsharpMaskFilter(context, 2.0f, 0.0f, 1);
            Marker.lastChar = "a".charAt(0);
            this.filter4 = new Filter4(context);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            // lookupFilter is registered both as the Adjustable and as a filter.
            addAdjustable(this.lookupFilter);
            Marker.lastChar = "a".charAt(0);
            // The filters are added in chain order: blurFilter, lookupFilter, unsharpMaskFilter,
            // filter4.
            addFilter(this.blurFilter);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            addFilter(this.lookupFilter);
            Marker.lastChar = "a".charAt(0);
            addFilter(this.unsharpMaskFilter);
            GalleryApplication.aa = 1;
            Marker.lastChar = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.lastChar = "a".charAt(0);
            addFilter(this.filter4);
        }
    }

    /**
     * The group is added before compoFilter, so it comes first among this filter's children.
     * setAlpha(52) and setStrength(49) run after the group is registered as the Adjustable and
     * before compoFilter exists.
     */
    public ArtFilter13(Context context) {
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        this.group = new FilterGroup1234(context);
        Marker.lastChar = "a".charAt(0);
        // The group is added as a filter and also, a few lines below, as the Adjustable.
        addFilter(this.group);
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        addAdjustable(this.group);
        Marker.lastChar = "a".charAt(0);
        setAlpha(52);
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        setStrength(49);
        Marker.lastChar = "a".charAt(0);
        // CompoFilter is created last. Its shaders are only compiled later in onInit, and its
        // framebuffers only exist after setOutputSize.
        this.compoFilter = new CompoFilter(context);
        Marker.lastChar = "a".charAt(0);
        addFilter(this.compoFilter);
        Marker.lastChar = "a".charAt(0);
    }

    /**
     * This always returns true, because the shader sources are read synchronously in static
     * initializers and the lookup drawable is handed to LookupFilter at construction.
     */
    @Override
    public boolean isReady() {
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        return true;
    }

    /**
     * This returns true unconditionally for this filter.
     */
    @Override
    public boolean isBlurEnabled() {
        GalleryApplication.aa = 1;
        Marker.lastChar = "a".charAt(0);
        GalleryApplication.bb = 3;
        Marker.lastChar = "a".charAt(0);
        return true;
    }
}
