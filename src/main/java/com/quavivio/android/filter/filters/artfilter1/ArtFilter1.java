/*
 * Builds an art effect from two filters registered in the constructor: a FilterGroup1234 that is
 * also registered as adjustable, then a CompoFilter. CompoFilter renders in four passes. A
 * multi-pass blur and a BlurFilter each read the input texture into their own offscreen
 * framebuffer, a Filter9 is then given both resulting textures while a third framebuffer is bound,
 * and a Filter10 draws that third texture to the shared target framebuffer or to the default one.
 * CompoFilter owns the three framebuffer and texture pairs and the four sub-filters, and forwards
 * each lifecycle call to them. setOutputSize must run before onDraw, and onDraw must not run after
 * onDestroyed.
 */
package com.quavivio.android.filter.filters.artfilter1;

import android.content.Context;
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

public class ArtFilter1 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    private final CompoFilter compoFilter;
    private final FilterGroup1234 filterGroup;

    /**
     * Chains four sub-filters through three offscreen framebuffers of the same size; the GL
     * objects it creates are owned here and released in onDestroyed.
     */
    public static class CompoFilter extends GlImageFilter {
        int firstLevel = 3;
        String firstLabel = "";
        /**
         * Each GL name sits in a one-element array so it can be passed to GLES calls and
         * createFramebuffers. The value is -1 until setOutputSize runs, and the array becomes null
         * after onDestroyed.
         */
        private int[] firstFramebuffer = {-1};
        int secondLevel = 3;
        String secondLabel = "";
        int thirdLevel = 3;
        String thirdLabel = "";
        private int[] thirdFramebuffer = {-1};
        private int[] firstTexture = {-1};
        private int[] thirdTexture = {-1};
        int fourthLevel = 3;
        String fourthLabel = "";
        private int[] secondFramebuffer = {-1};
        int fifthLevel = 0;
        String fifthLabel = "";
        private int[] secondTexture = {-1};
        /**
         * The four stages, built in the constructor and driven only from this class's overrides:
         * blur writes to the first framebuffer, gaussianBlur to the second, overlayfilter to the
         * third, and vignette to the final target.
         */
        private MultiPassFilter blur;
        private BlurFilter gaussianBlur;
        private Filter9 overlayfilter;
        private Filter10 vignette;

        public CompoFilter(Context context) {
            // The pass-through shaders compiled for this filter are never drawn by onDraw below,
            // which calls no super.onDraw and renders only through the four sub-filters.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // The factory builds the first-stage blur with the argument 2.0f; it is the stage that
            // writes into firstFramebuffer during onDraw.
            this.blur = FilterProActivity.FilterGroupFactory.create(context, 2.0f);
            Marker.tag = "a".charAt(0);
            this.gaussianBlur = new BlurFilter(context, -4.0f, 1.0f);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.overlayfilter = new Filter9(context);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.vignette = new Filter10(context);
            Marker.tag = "a".charAt(0);
        }

        @Override // unnamed.GlImageFilter
        public void onInitialized() {
            // Runs the base setup first, then forwards to the sub-filters in the order blur,
            // gaussianBlur, overlayfilter, vignette.
            super.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.blur.onInitialized();
            Marker.tag = "a".charAt(0);
            this.gaussianBlur.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.overlayfilter.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.vignette.onInitialized();
            Marker.tag = "a".charAt(0);
        }

        @Override // unnamed.GlImageFilter
        public void onInit() {
            // Forwards after the base setup in a different order from onInitialized: blur,
            // vignette, overlayfilter, gaussianBlur.
            super.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.blur.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.vignette.onInit();
            Marker.tag = "a".charAt(0);
            this.overlayfilter.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.gaussianBlur.onInit();
            Marker.tag = "a".charAt(0);
        }

        @Override // unnamed.GlImageFilter
        public void onDestroyed() {
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // The base filter is released first, then the four sub-filters, then the GL objects
            // this class created in setOutputSize.
            super.onDestroyed();
            Marker.tag = "a".charAt(0);
            if (this.blur != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                this.blur.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.gaussianBlur != null) {
                Marker.tag = "a".charAt(0);
                this.gaussianBlur.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.overlayfilter != null) {
                Marker.tag = "a".charAt(0);
                this.overlayfilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.vignette != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                this.vignette.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            // Each delete is followed by nulling its array, so a second onDestroyed skips every
            // delete instead of deleting the same GL names again.
            if (this.firstTexture != null) {
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(this.firstTexture.length, this.firstTexture, 0);
                Marker.tag = "a".charAt(0);
                this.firstTexture = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.firstFramebuffer != null) {
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.firstFramebuffer.length, this.firstFramebuffer, 0);
                Marker.tag = "a".charAt(0);
                this.firstFramebuffer = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.secondTexture != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(this.secondTexture.length, this.secondTexture, 0);
                Marker.tag = "a".charAt(0);
                this.secondTexture = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.secondFramebuffer != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.secondFramebuffer.length, this.secondFramebuffer, 0);
                Marker.tag = "a".charAt(0);
                this.secondFramebuffer = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.thirdTexture != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(this.thirdTexture.length, this.thirdTexture, 0);
                Marker.tag = "a".charAt(0);
                this.thirdTexture = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (this.thirdFramebuffer != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 1;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(this.thirdFramebuffer.length, this.thirdFramebuffer, 0);
                Marker.tag = "a".charAt(0);
                this.thirdFramebuffer = null;
                Marker.tag = "a".charAt(0);
            }
        }

        @Override // unnamed.GlImageFilter
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // First pass: blur into the first framebuffer.
            Marker.tag = "a".charAt(0);
            // Precondition: setOutputSize has filled the framebuffer and texture arrays and
            // onDestroyed has not nulled them; otherwise these index reads bind the placeholder -1
            // or throw NullPointerException.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.firstFramebuffer[0]);
            Marker.tag = "a".charAt(0);
            // Every offscreen pass uses the full output size, matching the attachments created in
            // setOutputSize.
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Clears to transparent black so leftover content from an earlier frame is removed
            // before the blur draws.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.tag = "a".charAt(0);
            // The multi-pass blur is given firstFramebuffer explicitly as its output, unlike the
            // other stages, which draw into whatever framebuffer is bound when they run.
            this.blur.setOutputFramebuffer(this.firstFramebuffer[0]);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Reads the original input texture, not the result of an earlier pass.
            this.blur.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Unbinds so the next pass starts from the default framebuffer before binding its own.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Second pass: gaussian blur into the second framebuffer.
            Marker.tag = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.secondFramebuffer[0]);
            Marker.tag = "a".charAt(0);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.tag = "a".charAt(0);
            // Also samples the original textureId, so the first two passes are parallel blurs of
            // the same input rather than a chain.
            this.gaussianBlur.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Third pass: overlay both results into the third framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.thirdFramebuffer[0]);
            Marker.tag = "a".charAt(0);
            // No glViewport call precedes this pass; the viewport set for the second pass still
            // applies and has the same output size as thirdFramebuffer.
            this.overlayfilter.draw(this.firstTexture[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // thirdTexture, created together with thirdFramebuffer in setOutputSize, is what the
            // vignette reads in the final pass.
            this.overlayfilter.onDraw(this.secondTexture[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Framebuffer 0 is bound and the viewport reset first, so the final pass still has a
            // target when no shared target framebuffer is set.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.tag = "a".charAt(0);
            // Final pass: vignette into the shared output framebuffer, if one is set.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.tag = "a".charAt(0);
                // targetFramebuffer is static on GlImageFilter, so its value is shared by every
                // filter instance; -1 marks it as unset.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            // When targetFramebuffer[0] is -1, framebuffer 0 bound above stays current, so the vignette
            // draws to the default framebuffer.
            this.vignette.onDraw(this.thirdTexture[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
        }

        @Override // unnamed.GlImageFilter
        public void setOutputSize(int width, int height) {
            // Must run before the first onDraw, because the framebuffer and texture arrays hold -1
            // until they are passed to createFramebuffers here. Every sub-filter and all three
            // attachments get the same size, for example 1080x1920, so each pass renders and
            // samples at one resolution.
            super.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // The sub-filters are resized first, then the three attachment pairs are created at
            // the same width and height.
            this.blur.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            this.gaussianBlur.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            this.overlayfilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            this.vignette.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            // Only the first pair is created through the overload that also takes
            // GlImageFilter.glExtensionsSupported; the second and third pairs use the shorter
            // form.
            AllUtils.GlUtils.createFramebuffers(width, height, this.firstFramebuffer, this.firstTexture, GlImageFilter.glExtensionsSupported);
            Marker.tag = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.secondFramebuffer, this.secondTexture);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 1;
            Marker.tag = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.thirdFramebuffer, this.thirdTexture);
            Marker.tag = "a".charAt(0);
        }
    }

    @Override
    public boolean isReady() {
        // Always true: this filter reports ready without waiting on anything.
        return true;
    }

    @Override
    public boolean isBlurEnabled() {
        // Always true for this filter, whatever the state of its sub-filters.
        return true;
    }

    public ArtFilter1(Context context) {
        Marker.tag = "a".charAt(0);
        // The adjustable group is created and registered before compoFilter, so it is the first
        // filter added.
        this.filterGroup = new FilterGroup1234(context);
        Marker.tag = "a".charAt(0);
        addFilter(this.filterGroup);
        Marker.tag = "a".charAt(0);
        // The same group instance is passed to both addFilter and addAdjustable.
        addAdjustable(this.filterGroup);
        Marker.tag = "a".charAt(0);
        // Fixed starting values of 50 and 49, set once the group is registered and before
        // compoFilter exists.
        setAlpha(50);
        Marker.tag = "a".charAt(0);
        setStrength(49);
        Marker.tag = "a".charAt(0);
        // compoFilter is the second and last filter added in this constructor.
        this.compoFilter = new CompoFilter(context);
        Marker.tag = "a".charAt(0);
        addFilter(this.compoFilter);
    }
}
