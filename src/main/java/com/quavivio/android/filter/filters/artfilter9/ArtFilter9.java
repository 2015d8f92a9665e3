/*
 * Builds a layered image effect as a chain of three GL stages: a shader fed saturation, contrast
 * and brightness uniforms, an unsharp mask, and a nested compositing stage. The compositing stage,
 * CompoFilter1, has CompoFilter2 run six offscreen passes and a final combine into a framebuffer
 * that CompoFilter1 owns. CompoFilter1 then draws that framebuffer's texture through Filter14 into
 * the output target. CompoFilter1.setOutputSize creates the shared framebuffer and passes it to
 * CompoFilter2, so it must run before the first draw. Each container forwards onInit,
 * onInitialized, setOutputSize and onDestroyed to its children in a fixed order.
 */
package com.quavivio.android.filter.filters.artfilter9;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

import static android.opengl.GLES20.GL_COLOR_BUFFER_BIT;
import static android.opengl.GLES20.GL_DEPTH_BUFFER_BIT;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glClear;
import static android.opengl.GLES20.glClearColor;
import static android.opengl.GLES20.glDeleteFramebuffers;
import static android.opengl.GLES20.glDeleteTextures;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glViewport;

/**
 * Group of three filters added in this order: the adjustable Filter1, an unsharp mask, and
 * CompoFilter1. filter1 is the one registered through addAdjustable.
 */
public class ArtFilter9 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    /**
     * Last stage of the chain; it owns the nested passes, their framebuffers and the fabric
     * texture, and frees them in its onDestroyed.
     */
    private final CompoFilter1 compoFilter1;
    private final UnsharpMaskFilter unsharpFilter;
    /**
     * One instance does two jobs: it is the adjustable target and the first stage of the chain.
     */
    private final Filter1 filter1;

    public ArtFilter9(Context context) {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Built first so the same reference can be handed to both addAdjustable and addFilter
        // below.
        filter1 = new Filter1(context);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Registration happens before the group's own setAlpha and setStrength calls below, so
        // those calls run with filter1 already registered.
        addAdjustable(filter1);
        Marker.marker = "a".charAt(0);
        // Called on the group itself, not directly on filter1; the 50 and 49 go through
        // BaseFilter's handling of alpha and strength.
        setAlpha(50);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        setStrength(49);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);

        // The three numeric arguments are passed straight to UnsharpMaskFilter; the chain sharpens
        // after filter1's colour adjustment.
        unsharpFilter = new UnsharpMaskFilter(context, 15.0F, 0.0F, 1);
        Marker.marker = "a".charAt(0);
        // Order of addFilter calls is the order of the chain: filter1, then the unsharp mask, then
        // the compositing stage.
        addFilter(filter1);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        addFilter(unsharpFilter);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);

        // Building it also builds CompoFilter2, its fabric bitmap and Filter14, so the fabric
        // drawable is decoded during ArtFilter9's construction.
        compoFilter1 = new CompoFilter1(context);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        // Added last, so it receives the sharpened image as its input texture.
        addFilter(compoFilter1);
    }

    public static class CompoFilter1 extends GlImageFilter {
        /**
         * Runs all intermediate passes; its final pass writes into this object's
         * framebufferIds[0], which it receives through setFinalFramebuffer.
         */
        private CompoFilter2 innerFilter;
        /**
         * Single-slot id holders that start at -1. setOutputSize passes both to createFramebuffers
         * in one call, so textureIds[0] is the texture paired with framebufferIds[0]. onDestroyed
         * sets both to null.
         */
        private int[] framebufferIds = {-1};
        private int[] textureIds = {-1};
        /**
         * Draws textureIds[0], the result of innerFilter, as the visible output of this stage.
         */
        private Filter14 outputFilter;

        public CompoFilter1(Context context) {
            // Both shaders are plain pass-throughs: the vertex shader copies position and texture
            // coordinate, and the fragment shader samples inputImageTexture unchanged. Drawing is
            // done by the two child filters, because onDraw below never calls super.onDraw.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.marker = "a".charAt(0);
            innerFilter = new CompoFilter2(context);
            Marker.marker = "a".charAt(0);
            outputFilter = new Filter14(context);
        }

        @Override
        public void onInitialized() {
            // Base first, then innerFilter, then outputFilter: the same child order used by
            // onInit, setOutputSize and onDestroyed.
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            innerFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            outputFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                           final FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);
            // Renders the incoming texture through all of CompoFilter2's passes. It ends with
            // framebuffer 0 bound and the combined image stored in textureIds[0].
            innerFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Rebinds the framebuffer held in GlImageFilter.targetFramebuffer[0] when it is not -1. When
            // it is -1, the inner filter's closing glBindFramebuffer(GL_FRAMEBUFFER, 0) leaves the
            // default framebuffer as the target.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.marker = "a".charAt(0);
                glBindFramebuffer(GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            // Filter14 reads the texture paired with the framebuffer that innerFilter just filled.
            // If setOutputSize has not run yet, the slot still holds -1.
            outputFilter.onDraw(textureIds[0], cubeBuffer, textureBuffer);
        }

        @Override
        public void onInit() {
            // The base is set up before the children, and the children in the order they were
            // constructed.
            super.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            innerFilter.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            outputFilter.onInit();
        }

        @Override
        public void onDestroyed() {
            // Children are destroyed before this object's own texture and framebuffer are deleted.
            // The null checks keep a child that was never built from causing a
            // NullPointerException.
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            if (innerFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                innerFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (outputFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.marker = "a".charAt(0);
                outputFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (textureIds != null) {
                Marker.marker = "a".charAt(0);
                // Deletes the single texture slot, then nulls the array so that a second
                // onDestroyed skips this delete.
                glDeleteTextures(textureIds.length, textureIds, 0);
                Marker.marker = "a".charAt(0);
                textureIds = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (framebufferIds != null) {
                Marker.marker = "a".charAt(0);
                // Same pattern for the framebuffer. Because CompoFilter2 holds this same array
                // through setFinalFramebuffer, nulling this field does not clear CompoFilter2's
                // reference.
                glDeleteFramebuffers(framebufferIds.length, framebufferIds, 0);
                Marker.marker = "a".charAt(0);
                framebufferIds = null;
                Marker.marker = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            // Every child gets the same width and height, so all intermediate and final targets
            // match the output size.
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            innerFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            outputFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // Allocates the framebuffer and texture that innerFilter's last pass writes into and
            // outputFilter then reads.
            AllUtils.GlUtils.createFramebuffers(width, height, framebufferIds, textureIds);
            Marker.marker = "a".charAt(0);
            if (innerFilter != null) {
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                // Passes the array reference, not a copy, so CompoFilter2 reads whatever id
                // createFramebuffers left in slot 0. Without this call CompoFilter2.onDraw would
                // dereference a null array.
                innerFilter.setFinalFramebuffer(framebufferIds);
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
            }
        }
    }

    public static class CompoFilter2 extends GlImageFilter {
        /**
         * Null until setFinalFramebuffer is called. onDraw reads finalFramebuffer[0], so drawing
         * before CompoFilter1.setOutputSize throws a NullPointerException.
         */
        private int[] finalFramebuffer;
        /**
         * First stage: multiPassFilter1, blurFilter1 and filter9 process the incoming texture. The
         * second stage repeats this with multiPassFilter2, blurFilter2 and finalFilter, using the
         * fabric-textured image as input.
         */
        private MultiPassFilter multiPassFilter1;
        private BlurFilter blurFilter1;
        private Filter9 filter9;
        private final MultiPassFilter multiPassFilter2;
        private final BlurFilter blurFilter2;
        private final Filter9 finalFilter;
        /**
         * Applies the decoded fabric drawable on top of pass 3's result. Its output, pass 4, is
         * the input to the whole second stage.
         */
        private ArtFilter9.BitmapTextureFilter fabricFilter;
        /**
         * Pass targets are single-slot id arrays that start at -1. Pass N draws into
         * passNFramebuffer and leaves its result in passNTexture. Textures 1 and 2 feed filter9, 3
         * feeds fabricFilter, 4 feeds both multiPassFilter2 and blurFilter2, and 5 and 6 feed
         * finalFilter.
         */
        private int[] pass2Framebuffer = {-1};
        private int[] pass2Texture = {-1};
        private int[] pass3Framebuffer = {-1};
        private int[] pass5Framebuffer = {-1};
        private int[] pass5Texture = {-1};
        private int[] pass6Framebuffer = {-1};
        private int[] pass6Texture = {-1};
        private int[] pass1Framebuffer = {-1};
        private int[] pass1Texture = {-1};
        private int[] pass3Texture = {-1};
        private int[] pass4Framebuffer = {-1};
        private int[] pass4Texture = {-1};

        public CompoFilter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // The factory builds the multi-pass filter with 2.0F; multiPassFilter2 below is built
            // the same way.
            multiPassFilter1 = FilterProActivity.FilterGroupFactory.create(context, 2.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // Both blur filters use identical arguments (-4.0F, 1.0F), so the two stages blur
            // alike.
            blurFilter1 = new BlurFilter(context, -4.0F, 1.0F);
            Marker.marker = "a".charAt(0);
            // The first-stage combiner gets 3.0F and finalFilter gets 2.0F; that argument is the
            // only difference between the two Filter9 instances.
            filter9 = new Filter9(context, 3.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            // BitmapTextureFilter decodes the drawable in its constructor, so the resource is
            // loaded here rather than at draw time.
            fabricFilter = new ArtFilter9.BitmapTextureFilter(context, R.drawable.artfilter_fabric);
            Marker.marker = "a".charAt(0);
            multiPassFilter2 = FilterProActivity.FilterGroupFactory.create(context, 2.0F);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            blurFilter2 = new BlurFilter(context, -4.0F, 1.0F);
            Marker.marker = "a".charAt(0);
            finalFilter = new Filter9(context, 2.0F);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);
            // Base first, then children in constructor order; onInit and setOutputSize use the
            // same order.
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            multiPassFilter1.onInitialized();
            Marker.marker = "a".charAt(0);
            blurFilter1.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            filter9.onInitialized();
            Marker.marker = "a".charAt(0);
            fabricFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            multiPassFilter2.onInitialized();
            Marker.marker = "a".charAt(0);
            blurFilter2.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            finalFilter.onInitialized();
        }

        /**
         * Keeps the caller's array reference rather than copying the id, so changes to slot 0 of
         * that array are seen at the next draw.
         */
        public void setFinalFramebuffer(int[] finalFramebuffer) {
            this.finalFramebuffer = finalFramebuffer;
        }

        @Override
        public void onInit() {
            // The base is set up before any child, and the fabric filter's uniform lookup happens
            // in its own onInit.
            super.onInit();
            Marker.marker = "a".charAt(0);
            multiPassFilter1.onInit();
            Marker.marker = "a".charAt(0);
            blurFilter1.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            filter9.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.marker = "a".charAt(0);
            fabricFilter.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            multiPassFilter2.onInit();
            Marker.marker = "a".charAt(0);
            blurFilter2.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            finalFilter.onInit();
        }

        @Override
        public void onDestroyed() {
            Marker.marker = "a".charAt(0);
            // Destroys all seven child filters, then deletes each pass's texture and framebuffer
            // in pairs, nulling each array. A repeated onDestroyed therefore skips the GL deletes.
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            if (multiPassFilter1 != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                multiPassFilter1.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (blurFilter1 != null) {
                Marker.marker = "a".charAt(0);
                blurFilter1.onDestroyed();
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (filter9 != null) {
                Marker.marker = "a".charAt(0);
                filter9.onDestroyed();
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (fabricFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                fabricFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.marker = "a".charAt(0);
            if (multiPassFilter2 != null) {
                Marker.marker = "a".charAt(0);
                multiPassFilter2.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (blurFilter2 != null) {
                Marker.marker = "a".charAt(0);
                blurFilter2.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (finalFilter != null) {
                Marker.marker = "a".charAt(0);
                finalFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass1Texture != null) {
                Marker.marker = "a".charAt(0);
                // Texture and framebuffer for a pass are deleted separately: the texture first,
                // then the framebuffer that drew into it.
                glDeleteTextures(pass1Texture.length, pass1Texture, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                pass1Texture = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass1Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass1Framebuffer.length, pass1Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass1Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass2Texture != null) {
                Marker.marker = "a".charAt(0);
                glDeleteTextures(pass2Texture.length, pass2Texture, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                pass2Texture = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass2Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass2Framebuffer.length, pass2Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass2Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass3Texture != null) {
                Marker.marker = "a".charAt(0);
                glDeleteTextures(pass3Texture.length, pass3Texture, 0);
                Marker.marker = "a".charAt(0);
                pass3Texture = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass3Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass3Framebuffer.length, pass3Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass3Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass4Texture != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                glDeleteTextures(pass4Texture.length, pass4Texture, 0);
                Marker.marker = "a".charAt(0);
                pass4Texture = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass4Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass4Framebuffer.length, pass4Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass4Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass5Texture != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                glDeleteTextures(pass5Texture.length, pass5Texture, 0);
                Marker.marker = "a".charAt(0);
                pass5Texture = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass5Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass5Framebuffer.length, pass5Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass5Framebuffer = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (pass6Texture != null) {
                Marker.marker = "a".charAt(0);
                glDeleteTextures(pass6Texture.length, pass6Texture, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.bb = 3;
                Marker.marker = "a".charAt(0);
                pass6Texture = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 3;
            Marker.marker = "a".charAt(0);
            if (pass6Framebuffer != null) {
                Marker.marker = "a".charAt(0);
                glDeleteFramebuffers(pass6Framebuffer.length, pass6Framebuffer, 0);
                Marker.marker = "a".charAt(0);
                pass6Framebuffer = null;
                Marker.marker = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            Marker.marker = "a".charAt(0);
            // Sizes the base and all seven children to the same width and height before allocating
            // the six pass targets at that size.
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            multiPassFilter1.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            blurFilter1.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            filter9.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            fabricFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            multiPassFilter2.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            blurFilter2.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            finalFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            // Passes 1 and 5 are the targets handed to the two multi-pass filters. Only these two
            // are created with the extra GlImageFilter.glExtensionsSupported argument; the other
            // four use the four-argument overload.
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass1Framebuffer, this.pass1Texture, GlImageFilter.glExtensionsSupported);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass2Framebuffer, this.pass2Texture);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass3Framebuffer, this.pass3Texture);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass4Framebuffer, this.pass4Texture);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass5Framebuffer, this.pass5Texture, GlImageFilter.glExtensionsSupported);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, this.pass6Framebuffer, this.pass6Texture);
            Marker.marker = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.marker = "a".charAt(0);
        }

        // Two stages: a multi-pass and a blur pass of the same source are combined by a Filter9;
        // the fabric texture is applied to the first stage's result before the second stage.
        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);
            // Pass 1 clears its target to transparent black at full output size before drawing, so
            // no earlier frame leaks into this pass.
            glBindFramebuffer(GL_FRAMEBUFFER, this.pass1Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // The multi-pass filter is told pass 1's id in addition to the binding above, then
            // draws the original textureId.
            this.multiPassFilter1.setOutputFramebuffer(this.pass1Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            this.multiPassFilter1.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // Pass 2 blurs the same original textureId into its own target, so passes 1 and 2 are
            // two independent treatments of one source.
            glBindFramebuffer(GL_FRAMEBUFFER, this.pass2Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            this.blurFilter1.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // No glViewport here; the viewport set for pass 2 stays in effect because it is GL
            // state independent of the bound framebuffer. Every pass is the same size, so the area
            // matches.
            glBindFramebuffer(GL_FRAMEBUFFER, this.pass3Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // filter9 first receives pass 1's texture along with this filter's rotation and flip
            // settings. The onDraw call below then supplies pass 2's texture, so one draw sees
            // both intermediate results.
            this.filter9.draw(this.pass1Texture[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.marker = "a".charAt(0);
            this.filter9.onDraw(this.pass2Texture[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // Pass 4 runs the fabric filter over the first stage's combined result in
            // pass3Texture. The fabric bitmap is bound on texture unit 3 inside the fabric filter.
            glBindFramebuffer(GL_FRAMEBUFFER, this.pass4Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            this.fabricFilter.onDraw(this.pass3Texture[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // pass5Framebuffer is not bound here; multiPassFilter2 receives it only through
            // setOutputFramebuffer, and its input is the fabric-textured pass 4.
            this.multiPassFilter2.setOutputFramebuffer(this.pass5Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            this.multiPassFilter2.onDraw(this.pass4Texture[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // Pass 6 blurs the same pass 4 texture, mirroring pass 2 for the second stage.
            glBindFramebuffer(GL_FRAMEBUFFER, this.pass6Framebuffer[0]);
            Marker.marker = "a".charAt(0);
            glViewport(0, 0, this.outputWidth, this.outputHeight);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            this.blurFilter2.onDraw(this.pass4Texture[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // The final combine writes into the framebuffer owned by CompoFilter1, whose paired
            // texture becomes Filter14's input.
            glBindFramebuffer(GL_FRAMEBUFFER, this.finalFramebuffer[0]);
            Marker.marker = "a".charAt(0);
            glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // Same two-texture pattern as filter9: pass 5 goes through draw with rotation and
            // flips, then pass 6 goes through onDraw.
            this.finalFilter.draw(this.pass5Texture[0], this.rotation, this.flipHorizontal, this.flipVertical);
            Marker.marker = "a".charAt(0);
            this.finalFilter.onDraw(this.pass6Texture[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            // Leaves the default framebuffer bound when returning to CompoFilter1.onDraw.
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Single-pass colour stage. It holds saturation, contrast and brightness on the Java side and
     * uploads them as uniforms before every draw.
     */
    public static class Filter1 extends GlImageFilter.AdjustableFilter {
        /**
         * Uniform locations filled in onInit. Each value field beside one is what onDrawArraysPre
         * sends to that location.
         */
        private int saturationLocation;
        /**
         * Set only in the constructor, so it stays at 1.0 for the life of the filter.
         */
        private float saturation;
        private int contrastLocation;
        private float contrast;
        private int brightnessLocation;
        private float brightness;
        /**
         * Read once from the application's assets when the class initializes, and shared by every
         * Filter1 instance.
         */
        private static String fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter9/filter1.glsl");
        public int textureId;

        /**
         * Always returns the constant 1.4; the value set through setStrength is kept in contrast
         * and is not what this returns.
         */
        @Override
        public float getStrength() {
            return 1.4f;
        }

        /**
         * Starting values are saturation 1.0, contrast 1.0 and brightness 0.1. ArtFilter9's
         * constructor then replaces brightness and contrast through the adjustable path.
         */
        public Filter1(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentSource);
            this.textureId = -1;
            this.saturation = 1.0f;
            this.contrast = 1.0f;
            this.brightness = 0.1f;
        }

        @Override
        protected void onDrawArraysPre() {
            // The three values are sent on every draw, so a change made through setAlpha or
            // setStrength shows on the next draw with no extra step.
            super.onDrawArraysPre();
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            GLES20.glUniform1f(this.saturationLocation, this.saturation);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            GLES20.glUniform1f(this.contrastLocation, this.contrast);
            GLES20.glUniform1f(this.brightnessLocation, this.brightness);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
        }

        @Override
        public void onInitialized() {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            super.onInitialized();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void onInit() {
            // Locations are queried from getProgram() after super.onInit(). A uniform name the
            // shader lacks returns -1, and glUniform1f on location -1 is ignored by GL.
            super.onInit();
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            this.saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            this.contrastLocation = GLES20.glGetUniformLocation(getProgram(), "u_Contrast");
            this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_Brightness");
        }

        /**
         * Maps the control value onto brightness with -0.1 and 0.15 passed as the end points of
         * interpolate.
         */
        @Override
        public void setAlpha(int value) {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            this.brightness = interpolate(value, -0.1f, 0.15f);
        }

        /**
         * Maps the control value onto contrast with 0.5 and 1.5 as the end points; saturation is
         * not affected.
         */
        @Override
        public void setStrength(int value) {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            this.contrast = interpolate(value, 0.5f, 1.5f);
        }

        /**
         * Returns the stored brightness value itself, not the control value that was passed to
         * setAlpha.
         */
        @Override
        public float getAlpha() {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            return this.brightness;
        }
    }

    /**
     * Always reports ready; this group has no condition that would delay drawing.
     */
    @Override
    public boolean isReady() {
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        return true;
    }

    /**
     * Always returns true for this effect.
     */
    @Override
    public boolean isBlurEnabled() {
        Marker.marker = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.marker = "a".charAt(0);
        return true;
    }

    /**
     * Second-input filter: it draws its main texture and also binds its own bitmap on texture unit
     * 3, exposed to the shader as inputImageTexture2.
     */
    public static class BitmapTextureFilter extends GlImageFilter {
        private Bitmap bitmap;
        private int inputTextureLocation;
        /**
         * Starts at -1 and is reset to -1 in onDestroyed. It is bound on unit 3 at every draw.
         */
        public int textureId = -1;
        /**
         * Loaded once per class from assets, like Filter1's shader.
         */
        private static String fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter9/filter8.glsl");

        public BitmapTextureFilter(Context context, int resId) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentSource);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            // BitmapFactory.decodeResource returns null when the resource cannot be decoded; in
            // that case setBitmap stores null and queues nothing.
            setBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        }

        @Override
        protected void onDrawArraysPre() {
            // After the base setup, selects unit 3, binds this.textureId there, and sets the
            // sampler uniform to 3. The order matters because glBindTexture applies to the active
            // unit.
            super.onDrawArraysPre();
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            glActiveTexture(GLES20.GL_TEXTURE3);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            glUniform1i(this.inputTextureLocation, 3);
        }

        @Override
        public void onInitialized() {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            super.onInitialized();
        }

        public void setBitmap(Bitmap bitmap) {
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            // A recycled bitmap is ignored and the current one is kept. A null bitmap clears the
            // field and returns before anything is queued.
            if (bitmap == null || !bitmap.isRecycled()) {
                this.bitmap = bitmap;
                if (this.bitmap == null) {
                    return;
                }
                // No GL call happens here; the loader, given this filter and the bitmap, is handed
                // to runOnDraw instead.
                runOnDraw(new FilterTextureLoader(this, bitmap));
            }
        }

        @Override
        public void onInit() {
            // The inputImageTexture2 location is looked up after the base has set up the program,
            // in the same way Filter1 does its lookups.
            super.onInit();
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            this.inputTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        }

        @Override
        public void onDestroyed() {
            // Recycles the bitmap only if one is held and still live, then deletes the texture and
            // resets the id to -1.
            super.onDestroyed();
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            this.textureId = -1;
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // Adds nothing to the base draw; the extra texture is bound through onDrawArraysPre.
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    /**
     * Output stage used by CompoFilter1: the pass-through vertex shader paired with a fragment
     * shader from filter9/filter14.glsl, with no extra uniforms set in Java.
     */
    public static class Filter14 extends GlImageFilter {
        /**
         * Read once from assets when the class initializes.
         */
        private static String fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter9/filter14.glsl");

        public Filter14(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentSource);
            GalleryApplication.aa = 1;
            GalleryApplication.bb = 3;
        }
    }
}
