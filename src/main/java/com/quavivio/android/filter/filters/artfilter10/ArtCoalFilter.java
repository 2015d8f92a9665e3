/*
 * Produces a coal-style image effect on OpenGL ES 2.0 by chaining shader passes through offscreen
 * framebuffers and their textures. ArtCoalFilter owns three framebuffer/texture pairs and draws
 * through them in a fixed order: a nested filter group, a saturation pass, a two-input overlay,
 * and a final copy. CompoFilter2, the last member of that group, runs its own multi-pass, blur,
 * two-input and lookup passes, and writes its last pass into whatever framebuffer array is handed
 * down through setFramebufferIds. Each object expects the same call order: construct, onInit and
 * onInitialized to build programs, setOutputSize to allocate render targets, onDraw per frame,
 * then onDestroyed to release GL objects. The adjustable filters turn integer settings into float
 * uniforms through interpolate with fixed lower and upper bounds, and upload those uniforms on
 * every draw.
 */
package com.quavivio.android.filter.filters.artfilter10;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Renders the coal look in four passes: the coal chain into fboStage1, a saturation pass of the
 * original image into fboStage3, an overlay of those two into fboStage2, and finalFilter copying
 * texStage2 to the output. Each fboStageN is paired with texStageN in the same createFramebuffers call.
 */
public class ArtCoalFilter extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    /**
     * One-element id arrays. Element 0 holds -1 until setOutputSize hands the array to
     * createFramebuffers. onDestroyed sets the field to null, and that null makes onDraw return early.
     */
    private int[] fboStage1 = {-1};
    int spareLevel = 3;
    String spareTag = "";
    int extraLevel = 3;
    String extraTag = "";
    private int[] fboStage2 = {-1};
    private int[] fboStage3 = {-1};
    int padLevel = 3;
    String padTag = "";
    private int[] texStage3 = {-1};
    private int[] texStage1 = {-1};
    int fillerLevel = 3;
    String fillerTag = "";
    private int[] texStage2 = {-1};
    /**
     * Group whose final pass lands in fboStage1, because onDraw passes that array to
     * setFramebufferIds just before drawing it. It is not added with addFilter, so this class
     * forwards every lifecycle call to it by hand.
     */
    private CompoFilter1 coalFilter;
    /**
     * Reads the original image and writes into fboStage3. It is the only filter this class passes
     * to addAdjustable.
     */
    private Filter9 saturationFilter;
    /**
     * Two-input pass. It gets texStage3 through draw and texStage1 through onDraw, and writes the
     * combined result into fboStage2.
     */
    private Filter10 overlayFilter;

    /**
     * Plain GlImageFilter that copies texStage2 to whatever framebuffer is bound at the end of
     * onDraw.
     */
    private GlImageFilter finalFilter;

    /**
     * Builds the four sub-filters. None is passed to addFilter, so onInit, onInitialized,
     * setOutputSize, onDraw and onDestroyed below must forward to each one. saturationFilter is
     * registered as adjustable before setAlpha(50) and setStrength(49) run, so keep addAdjustable
     * ahead of those two calls if the order is changed.
     */
    public ArtCoalFilter(Context context) {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.coalFilter = new CompoFilter1(context);
        Marker.marker = "a".charAt(0);
        this.saturationFilter = new Filter9(context);
        Marker.marker = "a".charAt(0);
        addAdjustable(this.saturationFilter);
        Marker.marker = "a".charAt(0);
        setAlpha(50);
        Marker.marker = "a".charAt(0);
        setStrength(49);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.overlayFilter = new Filter10(context);
        Marker.marker = "a".charAt(0);
        this.finalFilter = new GlImageFilter();
        Marker.marker = "a".charAt(0);
    }

    /**
     * Forwards to each sub-filter after the base class, in the same order the sub-filters are
     * drawn in onDraw.
     */
    @Override
    public void onInitialized() {
        Marker.marker = "a".charAt(0);
        super.onInitialized();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.coalFilter.onInitialized();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.saturationFilter.onInitialized();
        Marker.marker = "a".charAt(0);
        this.overlayFilter.onInitialized();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.finalFilter.onInitialized();
    }

    /**
     * Runs four passes per frame. The coal chain renders into fboStage1/texStage1. Saturation
     * renders into fboStage3/texStage3. The overlay of texStage3 and texStage1 renders into
     * fboStage2/texStage2. finalFilter then copies texStage2 out. The overlay pass reads both
     * earlier results, so it must come after the first two passes. The first two passes read only
     * imageTextureId and do not depend on each other.
     */
    @Override
    public void onDraw(int imageTextureId, FloatBuffer cubeBuffer,
                       FloatBuffer textureCoordsBuffer) {
        Marker.marker = "a".charAt(0);
        // Stops drawing only after onDestroyed has nulled the arrays. Before setOutputSize runs,
        // the arrays still hold -1 and are not null, so callers must size the filter before the
        // first draw.
        if ((this.fboStage1 == null) || (this.fboStage3 == null) || (this.fboStage2 == null)) {
            return;
        }
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Stage 1 target. The viewport uses outputWidth and outputHeight, which
        // super.setOutputSize stored, and every framebuffer was allocated at that size. The clear
        // gives a transparent black start.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboStage1[0]);
        Marker.marker = "a".charAt(0);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        Marker.marker = "a".charAt(0);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        Marker.marker = "a".charAt(0);
        // The array reference, not its element, is handed down. CompoFilter2 binds element 0 of
        // this array for its last pass, so this call must come before coalFilter.onDraw on every
        // frame.
        this.coalFilter.setFramebufferIds(this.fboStage1);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Reads the source image. CompoFilter2's lookup pass leaves the group's result in
        // texStage1, the texture paired with fboStage1.
        this.coalFilter.onDraw(imageTextureId, cubeBuffer, textureCoordsBuffer);
        Marker.marker = "a".charAt(0);
        // Unbinds the framebuffer before the next target is bound. The same unbind-then-bind
        // pattern separates every stage below.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Marker.marker = "a".charAt(0);
        // Stage 3 target, prepared the same way as stage 1: bind, full-size viewport, transparent
        // clear.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboStage3[0]);
        Marker.marker = "a".charAt(0);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        Marker.marker = "a".charAt(0);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        Marker.marker = "a".charAt(0);
        // Saturation of the untouched source image, with uniforms taken from the current setAlpha
        // value. Its output fills texStage3 for the overlay.
        this.saturationFilter.onDraw(imageTextureId, cubeBuffer,
                textureCoordsBuffer);
        Marker.marker = "a".charAt(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Stage 2 target, which receives the overlay. finalFilter reads its texture, texStage2.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.fboStage2[0]);
        Marker.marker = "a".charAt(0);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        Marker.marker = "a".charAt(0);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
        Marker.marker = "a".charAt(0);
        // draw receives texStage3 plus the current rotation and flip flags. It has to run before
        // onDraw below, which supplies the other input and issues the pass.
        this.overlayFilter.draw(this.texStage3[0], this.rotation, this.flipHorizontal, this.flipVertical);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // texStage1 is the main input here, so the coal result is the primary texture and the
        // saturated image is the secondary one.
        this.overlayFilter.onDraw(texStage1[0], cubeBuffer, textureCoordsBuffer);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Leaves the default framebuffer bound, which is where the final copy goes unless the
        // static target redirects it below.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        Marker.marker = "a".charAt(0);
        // When targetFramebuffer[0] holds -1, the final copy goes to the default framebuffer bound above.
        // Any other value redirects it to that framebuffer id.
        if (GlImageFilter.targetFramebuffer[0] != -1) {
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        // Copies the overlay result with the buffers passed in by the caller.
        this.finalFilter.onDraw(this.texStage2[0], cubeBuffer, textureCoordsBuffer);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
    }

    /**
     * Returns true unconditionally. Readiness does not depend on whether setOutputSize has
     * allocated the framebuffers.
     */
    @Override
    public boolean isReady() {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        return true;
    }

    /**
     * Builds programs. super.onInit runs first, then each sub-filter's own onInit, because these
     * sub-filters are not group members and would otherwise never be compiled.
     */
    @Override
    public void onInit() {
        Marker.marker = "a".charAt(0);
        super.onInit();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.coalFilter.onInit();
        Marker.marker = "a".charAt(0);
        this.saturationFilter.onInit();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.overlayFilter.onInit();
        Marker.marker = "a".charAt(0);
        this.finalFilter.onInit();
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
    }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean isBlurEnabled() {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        return false;
    }

    /**
     * Destroys the sub-filters, then deletes each texture and framebuffer array and sets the field
     * to null. A second call skips the deleted arrays, and the null framebuffer arrays make onDraw
     * return early afterwards.
     */
    @Override
    public void onDestroyed() {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        super.onDestroyed();
        Marker.marker = "a".charAt(0);
        if (this.coalFilter != null) {
            Marker.marker = "a".charAt(0);
            this.coalFilter.onDestroyed();
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        if (this.saturationFilter != null) {
            Marker.marker = "a".charAt(0);
            this.saturationFilter.onDestroyed();
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.overlayFilter != null) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.overlayFilter.onDestroyed();
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.finalFilter != null) {
            Marker.marker = "a".charAt(0);
            this.finalFilter.onDestroyed();
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.texStage1 != null) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteTextures(this.texStage1.length, this.texStage1, 0);
            Marker.marker = "a".charAt(0);
            this.texStage1 = null;
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.fboStage1 != null) {
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteFramebuffers(this.fboStage1.length, this.fboStage1, 0);
            Marker.marker = "a".charAt(0);
            this.fboStage1 = null;
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.texStage3 != null) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteTextures(this.texStage3.length, this.texStage3, 0);
            Marker.marker = "a".charAt(0);
            this.texStage3 = null;
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.fboStage3 != null) {
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteFramebuffers(this.fboStage3.length, this.fboStage3, 0);
            Marker.marker = "a".charAt(0);
            this.fboStage3 = null;
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.texStage2 != null) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteTextures(this.texStage2.length, this.texStage2, 0);
            Marker.marker = "a".charAt(0);
            this.texStage2 = null;
            Marker.marker = "a".charAt(0);
        }
        Marker.marker = "a".charAt(0);
        if (this.fboStage2 != null) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteFramebuffers(this.fboStage2.length, this.fboStage2, 0);
            Marker.marker = "a".charAt(0);
            this.fboStage2 = null;
            Marker.marker = "a".charAt(0);
        }
    }

    /**
     * Passes the size to every sub-filter, then allocates one framebuffer/texture pair per stage.
     * createFramebuffers writes the new ids into element 0 of each array. Nothing in onDraw
     * depends on the order of these three calls, since each pair is independent.
     */
    @Override
    public void setOutputSize(int width, int height) {
        Marker.marker = "a".charAt(0);
        super.setOutputSize(width, height);
        Marker.marker = "a".charAt(0);
        this.coalFilter.setOutputSize(width, height);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.saturationFilter.setOutputSize(width, height);
        Marker.marker = "a".charAt(0);
        this.overlayFilter.setOutputSize(width, height);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        this.finalFilter.setOutputSize(width, height);
        Marker.marker = "a".charAt(0);
        // Pairs fboStage2 with texStage2. This pairing has to match what onDraw expects: it
        // renders the overlay into fboStage2 and finalFilter reads texStage2.
        AllUtils.GlUtils.createFramebuffers(width, height, this.fboStage2, this.texStage2);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        AllUtils.GlUtils.createFramebuffers(width, height, this.fboStage1, this.texStage1);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        AllUtils.GlUtils.createFramebuffers(width, height, this.fboStage3, this.texStage3);
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
    }

    /**
     * Adjustable pass with saturation and contrast uniforms. It is the first member of
     * CompoFilter1. setAlpha controls saturation and setStrength controls contrast.
     */
    public static class Filter1
            extends GlImageFilter.AdjustableFilter {
        /**
         * Both uniform locations are looked up in onInit. A location of -1, meaning no active
         * uniform of that name, makes the matching glUniform1f call do nothing under OpenGL ES
         * rules.
         */
        private int saturationLocation;
        private static String shaderSource;
        private int contrastLocation;
        public int texture = -1;
        /**
         * 1.0 is the midpoint of the 0.0 to 2.0 range that setAlpha maps into.
         */
        private float saturation = 1.0F;
        /**
         * Starts at 1.6, the upper bound used by setStrength. Until setStrength is called,
         * contrast sits at the top of its range.
         */
        private float contrast = 1.6F;

        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),  "shader/artfilter/filter4/filter1.glsl");


            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

        }

        public Filter1(Context context) {
            // The vertex shader copies position straight to gl_Position and passes the xy of the
            // texture coordinate to the fragment stage. The fragment shader is the asset text
            // loaded in the static block.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderSource);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

        }

        /**
         * Calls super first, then uploads the current saturation and contrast. This runs on every
         * draw, so a value changed through setAlpha or setStrength takes effect at the next draw
         * without reinitialising.
         */
        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            GLES20.glUniform1f(this.saturationLocation, this.saturation);
            Marker.marker = "a".charAt(0);
            GLES20.glUniform1f(this.contrastLocation, this.contrast);
            Marker.marker = "a".charAt(0);

        }

        /**
         * Maps the integer strength to a contrast between the bounds 0.4 and 1.6 through
         * interpolate.
         */
        @Override
        public void setStrength(int strength) {
            this.contrast = interpolate(strength, 0.4F, 1.6F);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            this.saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
            Marker.marker = "a".charAt(0);

            this.contrastLocation = GLES20.glGetUniformLocation(getProgram(), "u_Contrast");
            Marker.marker = "a".charAt(0);

        }

        /**
         * Maps the integer alpha to a saturation between the bounds 0.0 and 2.0 through
         * interpolate.
         */
        @Override
        public void setAlpha(int alpha) {


            this.saturation = interpolate(alpha, 0.0F, 2.0F);

        }

        /**
         * Returns the mapped float, not the integer passed to setStrength, so a
         * setStrength/getStrength round trip does not return the same number.
         */
        @Override
        public float getStrength() {
            return this.contrast;

        }

        /**
         * Returns the mapped saturation, not the integer last passed to setAlpha.
         */
        @Override
        public float getAlpha() {
            return this.saturation;
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    /**
     * Two-input blend used as ArtCoalFilter's overlay. Its second sampler is bound to texture unit
     * 3 on every draw, and its fragment shader comes from the assets loaded below.
     */
    public static class Filter10
            extends AllUtils.FilterBase {
        private static String shaderSource;

        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter10.glsl");


            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);


        }

        public Filter10(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderSource);
        }

        /**
         * Does not call super.onDrawArraysPre. It only binds the second input. textureId here is
         * the inherited field, because this method takes no parameter of that name.
         */
        @Override
        protected void onDrawArraysPre() {
            Marker.marker = "a".charAt(0);
            // The sampler value 3 set below must match this unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            Marker.marker = "a".charAt(0);

            GLES20.glUniform1i(this.inputTexture2Handle, 3);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void draw(int texture, AllUtils.GlUtils.RenderParams rotation, boolean flipH, boolean flipV) {
            super.draw(texture, rotation, flipH, flipV);
        }

        /**
         * Replaces the base initialisation instead of calling super.onInit. It compiles the
         * program, looks up the position, first-texture and coordinate handles, marks the filter
         * initialized, adds the inputImageTexture2 handle, and calls initBuffers. Any handle the
         * base onInit would normally set up must be listed here as well.
         */
        @Override
        public void onInit() {
            Marker.marker = "a".charAt(0);
            this.program = AllUtils.GlUtils.createProgram(this.vertexShader, this.fragmentShader);
            Marker.marker = "a".charAt(0);
            this.positionHandle = GLES20.glGetAttribLocation(this.program, "position");
            Marker.marker = "a".charAt(0);

            this.inputTextureHandle = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
            Marker.marker = "a".charAt(0);

            this.textureCoordHandle = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
            Marker.marker = "a".charAt(0);

            this.initialized = true;
            Marker.marker = "a".charAt(0);

            this.inputTexture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            Marker.marker = "a".charAt(0);

            Marker.marker = "a".charAt(0);

            initBuffers();
            Marker.marker = "a".charAt(0);


            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {


            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    /**
     * Single-uniform saturation pass that ArtCoalFilter uses on the original image. It is separate
     * from the common-package Filter9 used inside CompoFilter2.
     */
    public static class Filter9
            extends GlImageFilter.AdjustableFilter {
        private static String shaderSource;
        private int saturationLocation;
        private float saturation = 1.0F;

        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter9.glsl");

            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        public Filter9(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderSource);
        }

        /**
         * Uploads the current saturation after the base pre-draw setup, so setAlpha changes apply
         * at the next draw.
         */
        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GLES20.glUniform1f(this.saturationLocation, this.saturation);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            // Looked up after super.onInit has compiled the program, since getProgram is only
            // meaningful then.
            this.saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        /**
         * Same mapping as Filter1.setAlpha: interpolate with bounds 0.0 and 2.0. No setStrength
         * override exists here, so strength handling is left to the base class.
         */
        @Override
        public void setAlpha(int alpha) {
            this.saturation = interpolate(alpha, 0.0F, 2.0F);
        }
    }

    /**
     * Pass that samples a second texture, built from a drawable bitmap, on texture unit 3.
     * CompoFilter2 uses it as its last step.
     */
    public static class LookupFilter
            extends GlImageFilter.AdjustableFilter {
        private static String shaderSource;
        private int textureLocation;
        /**
         * Bound on unit 3 for each draw. onDestroyed deletes it and resets it to -1.
         */
        public int textureId = -1;



        static {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),  "shader/artfilter/waterfilter/water_lookup.glsl");

            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

        }

        private Bitmap bitmap;

        /**
         * Decodes the resource into a bitmap and hands it to setBitmap. If decodeResource cannot
         * decode the resource it returns null, and setBitmap then queues no upload.
         */
        public LookupFilter(Context context, int resId) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderSource);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);

            this.setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            // Same unit as Filter10, and the sampler below is set to 3 to match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            Marker.marker = "a".charAt(0);

            GLES20.glUniform1i(this.textureLocation, 3);
            Marker.marker = "a".charAt(0);

        }

        /**
         * A recycled bitmap is rejected and the previous one is kept. A null bitmap clears the
         * field and queues nothing. Otherwise the GL upload is not done here: ArtCoalTextureLoader
         * is queued with runOnDraw and handles it later.
         */
        public void setBitmap(Bitmap bitmap) {
            Marker.marker = "a".charAt(0);
            if ((bitmap != null) && (bitmap.isRecycled())) {
                Marker.marker = "a".charAt(0);
                return;
            }
            Marker.marker = "a".charAt(0);
            this.bitmap = bitmap;
            Marker.marker = "a".charAt(0);
            if (this.bitmap == null) {
                Marker.marker = "a".charAt(0);
                return;
            }
            runOnDraw(new ArtCoalTextureLoader(this, bitmap));

        }

        /**
         * After super.onInit compiles the program, this finds the second sampler that
         * onDrawArraysPre sets to unit 3.
         */
        @Override
        public void onInit() {
            super.onInit();

            Marker.marker = "a".charAt(0);


            Marker.marker = "a".charAt(0);
            this.textureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            Marker.marker = "a".charAt(0);


            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        /**
         * Releases the base program, then the bitmap texture, and resets textureId to -1.
         */
        @Override
        public void onDestroyed() {
            super.onDestroyed();
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
        }
    }


    /**
     * Group that runs contrastFilter, then unsharpFilter, then compoFilter2, in the order they are
     * added. Only contrastFilter is registered as adjustable.
     */
    public static class CompoFilter1
            extends AllUtils.FilterBase.BaseGroup.BaseFilter {
        /**
         * The only member of this group registered with addAdjustable.
         */
        private final Filter1 contrastFilter;
        private UnsharpMaskFilter unsharpFilter;
        private final CompoFilter2 compoFilter2;

        public CompoFilter1(Context context) {
            Marker.marker = "a".charAt(0);
            this.contrastFilter = new Filter1(context);
            Marker.marker = "a".charAt(0);
            addFilter(this.contrastFilter);
            Marker.marker = "a".charAt(0);
            addAdjustable(this.contrastFilter);
            Marker.marker = "a".charAt(0);

            // Second pass of the group. The numeric arguments are handed to the common
            // UnsharpMaskFilter as is.
            this.unsharpFilter = new UnsharpMaskFilter(context, 2.0F, 0.03F, 1);
            Marker.marker = "a".charAt(0);
            addFilter(this.unsharpFilter);
            Marker.marker = "a".charAt(0);
            // Added last, so its output is the group's output. Its final pass writes into the
            // array given to setFramebufferIds.
            this.compoFilter2 = new ArtCoalFilter.CompoFilter2(context);
            Marker.marker = "a".charAt(0);
            addFilter(this.compoFilter2);
        }

        /**
         * Keeps the array reference, not its value, so CompoFilter2 reads element 0 at draw time
         * and sees any id written there later.
         */
        public void setFramebufferIds(int[] framebufferId) {
            Marker.marker = "a".charAt(0);
            if (this.compoFilter2 != null) {
                Marker.marker = "a".charAt(0);
                this.compoFilter2.setOutputFramebuffer(framebufferId);
                Marker.marker = "a".charAt(0);

            }
        }
    }

    /**
     * Four passes on its input. multiPassFilter draws into stage1 and blurFilter into stage2.
     * filter9 combines stage1 and stage2 into stage3. lookupFilter then draws stage3
     * into the framebuffer the caller supplied.
     */
    public static class CompoFilter2 extends GlImageFilter {
        /**
         * Set only by setOutputFramebuffer and null until then. onDraw reads element 0 without a
         * check.
         */
        private int[] outputFramebuffer;
        /**
         * Each stageN framebuffer pairs with stageN textures. setOutputSize allocates all three
         * pairs and onDestroyed deletes them and sets them to null. Until setOutputSize runs they
         * hold -1.
         */
        private int[] stage1Textures = {-1};
        private int[] stage1Framebuffer = {-1};
        private int[] stage2Textures = {-1};
        private int[] stage3Textures = {-1};
        private int[] stage2Framebuffer = {-1};
        private int[] stage3Framebuffer = {-1};
        /**
         * Produced by the factory from the context and the value 2.0F. It renders stage 1 from the
         * original input.
         */
        private MultiPassFilter multiPassFilter;
        private BlurFilter blurFilter;
        /**
         * The common-package Filter9, not the nested ArtCoalFilter.Filter9. It takes two inputs:
         * stage1 through draw and stage2 through onDraw.
         */
        private com.quavivio.android.filter.filters.artfilter.common.Filter9 filter9;
        private final LookupFilter lookupFilter;

        /**
         * The base program's fragment shader only samples inputImageTexture at textureCoordinate.
         * The four sub-filters are plain fields, not group members, so every lifecycle method here
         * forwards to them by hand.
         */
        public CompoFilter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Renders stage 2 from the original input, not from stage 1. The numeric arguments are
            // passed to the common BlurFilter as is.
            this.blurFilter = new BlurFilter(context, -4.0F, 1.0F);
            Marker.marker = "a".charAt(0);
            this.filter9 = new com.quavivio.android.filter.filters.artfilter.common.Filter9(context);
            Marker.marker = "a".charAt(0);
            // Lookup pass whose second texture comes from the drawable resource artfilter_rcoal.
            this.lookupFilter = new LookupFilter(context, R.drawable.artfilter_rcoal);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
        }

        /**
         * Forwards to each sub-filter after the base class, in draw order.
         */
        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            this.multiPassFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.blurFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            this.filter9.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.lookupFilter.onInitialized();
            Marker.marker = "a".charAt(0);
        }

        /**
         * Compiles the base program and then each sub-filter's program. All of them must exist
         * before onDraw, which calls every sub-filter.
         */
        @Override
        public void onInit() {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            super.onInit();
            Marker.marker = "a".charAt(0);
            this.multiPassFilter.onInit();
            Marker.marker = "a".charAt(0);
            this.blurFilter.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.filter9.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.lookupFilter.onInit();
        }

        /**
         * Destroys the sub-filters, then deletes each stage texture and framebuffer and sets the
         * field to null, so a repeated call skips arrays that are already deleted.
         */
        @Override
        public void onDestroyed() {
            Marker.marker = "a".charAt(0);
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            if (this.multiPassFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                this.multiPassFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.blurFilter != null) {
                Marker.marker = "a".charAt(0);
                this.blurFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.filter9 != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                this.filter9.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.lookupFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                this.lookupFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }

            Marker.marker = "a".charAt(0);
            if (this.stage1Textures != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(this.stage1Textures.length, this.stage1Textures, 0);
                Marker.marker = "a".charAt(0);
                this.stage1Textures = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (this.stage1Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.stage1Framebuffer.length, this.stage1Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                this.stage1Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }

            Marker.marker = "a".charAt(0);
            if (this.stage2Textures != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(this.stage2Textures.length, this.stage2Textures, 0);
                Marker.marker = "a".charAt(0);
                this.stage2Textures = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            if (this.stage2Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.stage2Framebuffer.length, this.stage2Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                this.stage2Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }

            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            if (this.stage3Textures != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(this.stage3Textures.length, this.stage3Textures, 0);
                Marker.marker = "a".charAt(0);
                this.stage3Textures = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            if (this.stage3Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.stage3Framebuffer.length, this.stage3Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                this.stage3Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
        }


        /**
         * Sizes each sub-filter, then allocates the three stage pairs at the same width and
         * height. That shared size is what lets onDraw reuse one viewport for stage 3. Only stage
         * 1 also passes GlImageFilter.glExtensionsSupported to createFramebuffers.
         */
        @Override
        public void setOutputSize(int width, int height) {
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.multiPassFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            this.blurFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.filter9.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            this.lookupFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.stage1Framebuffer, this.stage1Textures, GlImageFilter.glExtensionsSupported);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.stage2Framebuffer, this.stage2Textures);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.stage3Framebuffer, this.stage3Textures);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
        }

        /**
         * Stores the caller's array without copying. ArtCoalFilter calls this with fboStage1
         * before every draw, and onDraw reads element 0 of this array when it binds the final
         * target.
         */
        public void setOutputFramebuffer(int[] framebufferId) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            this.outputFramebuffer = framebufferId;
        }

        /**
         * Four passes. multiPassFilter renders the input into stage1, blurFilter renders the input
         * into stage2, filter9 combines stage1 and stage2 into stage3, and lookupFilter maps
         * stage3 into the framebuffer from setOutputFramebuffer. setOutputFramebuffer and
         * setOutputSize must both have run first, or the array reads below fail.
         */
        @Override
        public void onDraw(int imageTextureId, FloatBuffer cubeBuffer,
                           FloatBuffer textureCoordsBuffer) {
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Stage 1 target, set up with a full-size viewport and a transparent clear.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.stage1Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // multiPassFilter gets the target id explicitly as well as through the binding above.
            // Keep both in step if the target changes.
            this.multiPassFilter.setOutputFramebuffer(this.stage1Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Reads the original input texture. Its result is what the stage1 texture holds for
            // filter9 later.
            this.multiPassFilter.onDraw(imageTextureId, cubeBuffer, textureCoordsBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);

            // Stage 2 target. The blur reads the same original input, so stages 1 and 2 do not
            // depend on each other.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.stage2Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            // The same mask as in stage 1.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            this.blurFilter.onDraw(imageTextureId, cubeBuffer, textureCoordsBuffer);
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // No glViewport call here: the viewport from stage 2 still applies, and it is correct
            // because stage3 was allocated at the same size.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.stage3Framebuffer[0]);
            Marker.marker = "a".charAt(0);

            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Supplies the stage1 texture and the current rotation and flip flags before onDraw
            // below provides the stage2 texture and issues the combining pass.
            this.filter9.draw(this.stage1Textures[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.marker = "a".charAt(0);
            this.filter9.onDraw(this.stage2Textures[0], cubeBuffer, textureCoordsBuffer);
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // Binds the id the owner handed in. For ArtCoalFilter this is fboStage1[0], so the
            // group's result ends up in texStage1.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffer[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);

            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);

            // Reads stage3, the combined result, and writes into element 0 of the array from
            // setOutputFramebuffer.
            this.lookupFilter.onDraw(this.stage3Textures[0], cubeBuffer, textureCoordsBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Leaves the default framebuffer bound, which ArtCoalFilter also expects after
            // coalFilter.onDraw.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

    }
}
