/*
 * Picks one of two filter chains once, at construction, and forwards onInit, onInitialized,
 * setOutputSize, onDraw, isReady and onDestroyed to it, drawing nothing of its own. The extension
 * chain contains ArtFilter6MultiPassFilter, defined here, which renders four passes through three
 * offscreen framebuffers. Two passes read the input image, one combines their results, and the
 * last writes to the shared target framebuffer or the screen. Those framebuffers exist only after
 * setOutputSize, so that call must come before onDraw, and onDestroyed frees them for good.
 */
package com.quavivio.android.filter.filters.artfilter6;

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

/**
 * Delegates to one of two filter chains, chosen by {@link GlImageFilter#glExtensionsSupported}.
 */
public class ArtFilter6Wrapper extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    /**
     * Both constructor branches assign this field, so it is non-null once construction finishes.
     * Every forwarding method below reads it without a check except onDestroyed.
     */
    AllUtils.FilterBase.BaseGroup.BaseFilter wrappedFilter;

    public ArtFilter6Wrapper(final Context context, final int variant) {

        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // Read only at construction. Changing glExtensionsSupported later does not switch an existing
        // wrapper to the other chain.
        if (GlImageFilter.glExtensionsSupported) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            wrappedFilter = new ArtFilter6ChainFilter(context, variant);
            Marker.value = "a".charAt(0);
        } else {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            wrappedFilter = new ArtFilter6BlendFilter(context, variant);
            Marker.value = "a".charAt(0);
        }

        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // Besides the direct forwarding below, the chosen chain is also registered with this group
        // as its Adjustable (addAdjustable).
        addAdjustable(wrappedFilter);

        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // The value 70 is set on this wrapper only; none of the methods here pass it on to
        // wrappedFilter.
        setAlpha(70);
    }

    @Override
    public void onInitialized() {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // Only the wrapped chain is initialized. None of this wrapper's overridden methods call
        // the superclass, so the base class does no work of its own for the wrapper.
        wrappedFilter.onInitialized();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // The input texture and both buffers are passed through unchanged; the chain decides which
        // framebuffer receives the output.
        wrappedFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;

    }

    @Override
    public boolean isReady() {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // Both chain classes return true from isReady, so this is true whichever chain was chosen.
        return wrappedFilter.isReady();
    }

    @Override
    public void onInit() {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        wrappedFilter.onInit();
    }

    @Override
    public boolean isBlurEnabled() {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // Gives the same answer for either chain; the wrapped chain's own isBlurEnabled is never
        // consulted.
        return false;
    }

    @Override
    public void onDestroyed() {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
        Marker.value = "a".charAt(0);
        // The wrapper releases nothing of its own; every GL object belongs to the wrapped chain
        // and its children.
        if (wrappedFilter != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            wrappedFilter.onDestroyed();
            Marker.value = "a".charAt(0);
        }
    }

    @Override
    public void setOutputSize(final int width, final int height) {
        Marker.value = "a".charAt(0);
        // The size goes only to the wrapped chain; this wrapper passes nothing to
        // super.setOutputSize.
        wrappedFilter.setOutputSize(width, height);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 2;
    }

    /**
     * Renders each frame in four passes. firstPass writes framebuffer A and secondPass writes C,
     * both from the input texture; thirdPass reads textures A and C into B; finalPass reads B and
     * draws to the target framebuffer. Each lifecycle call is handed to all four passes by hand,
     * in the order first, second, third, final.
     */
    public static class ArtFilter6MultiPassFilter extends GlImageFilter.AdjustableFilter {
        private MultiPassFilter firstPass;
        private BlurFilter secondPass;
        private Filter9 thirdPass;
        private BitmapBrightnessFilter finalPass;

        /**
         * Each array holds one GL name, and -1 means not yet created. setOutputSize hands them to
         * createFramebuffers in pairs: A with passTextureA, C with passTextureC, and B with
         * passTextureB.
         */
        private int[] passTextureA = {-1};

        private int[] passTextureC = {-1};
        private int[] passFramebufferA = {-1};
        private int[] passFramebufferC = {-1};

        private int[] passTextureB = {-1};
        private int[] passFramebufferB = {-1};

        public ArtFilter6MultiPassFilter(final Context context, final int variant) {
            // The vertex shader copies the position and texture coordinate, and the fragment
            // shader samples inputImageTexture unchanged. This filter's own program is therefore a
            // plain copy, and the four passes do the actual work.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");


            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            // finalPass is only the delegate; it and the other three passes are driven by hand in
            // every lifecycle method below, so a new pass must be wired into each of them.
            firstPass = FilterProActivity.FilterGroupFactory.create(context, 2.0f);

            Marker.value = "a".charAt(0);
            secondPass = new BlurFilter(context, -4.0f, 1f);

            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            thirdPass = new Filter9(context);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            finalPass = new BitmapBrightnessFilter(context, variant);
            Marker.value = "a".charAt(0);
            setDelegate(finalPass);
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            Marker.value = "a".charAt(0);
            // super runs before the passes, and the passes then initialize in the order they draw,
            // the same order onInit uses.
            super.onInitialized();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            firstPass.onInitialized();
            Marker.value = "a".charAt(0);
            secondPass.onInitialized();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            thirdPass.onInitialized();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            finalPass.onInitialized();
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                final FloatBuffer textureBuffer) {
            Marker.value = "a".charAt(0);
            // This binds the target for pass 1. Before setOutputSize runs, passFramebufferA[0]
            // still holds -1, so onDraw depends on setOutputSize having run first.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, passFramebufferA[0]);
            Marker.value = "a".charAt(0);
            // super.setOutputSize sets outputWidth and outputHeight in the same call that creates
            // all three framebuffers at width by height, so this viewport covers each whole
            // attachment.
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            // Clears to transparent black, so any area a pass leaves undrawn reads as zero in
            // later passes.
            GLES20.glClearColor(0, 0, 0, 0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);
            // Only firstPass is told its output framebuffer; secondPass and thirdPass draw into
            // whatever is bound just before them.
            firstPass.setOutputFramebuffer(passFramebufferA[0]);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            firstPass.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);
            // Each pass unbinds to framebuffer 0 when it finishes; the next pass binds its own
            // target before drawing.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, passFramebufferC[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);
            // secondPass samples the original textureId, not texture A, so its result does not
            // depend on pass 1.
            secondPass.onDraw(textureId, cubeBuffer, textureBuffer);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, passFramebufferB[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);
            // While B is bound, thirdPass receives texture A through draw, together with this
            // filter's rotation and flip flags, and texture C through onDraw.
            thirdPass.draw(passTextureA[0], rotation, flipHorizontal, flipVertical);
            Marker.value = "a".charAt(0);
            thirdPass.onDraw(passTextureC[0], cubeBuffer, textureBuffer);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            // targetFramebuffer is a static array shared by all GlImageFilter instances. A value
            // of -1 means no target is set, and the last pass then draws to framebuffer 0, the
            // window surface.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.value = "a".charAt(0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.value = "a".charAt(0);
            } else {
                Marker.value = "a".charAt(0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            // finalPass reads texture B, the result of pass 3, and is the only pass that writes
            // outside this filter's own three framebuffers.
            finalPass.onDraw(passTextureB[0], cubeBuffer, textureBuffer);
        }

        @Override
        public void onInit() {
            // Follows the same order as onInitialized: super first, then the passes in drawing
            // order.
            super.onInit();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            firstPass.onInit();
            Marker.value = "a".charAt(0);
            secondPass.onInit();
            Marker.value = "a".charAt(0);
            thirdPass.onInit();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            finalPass.onInit();
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onDestroyed() {
            // The passes are destroyed first, then the three texture and framebuffer pairs are
            // deleted and their arrays set to null. A second onDestroyed therefore deletes nothing
            // twice, but onDraw or setOutputSize must not run on this instance afterwards.
            super.onDestroyed();
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            if (firstPass != null) {
                Marker.value = "a".charAt(0);
                firstPass.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (secondPass != null) {
                Marker.value = "a".charAt(0);
                secondPass.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (thirdPass != null) {
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 2;
                Marker.value = "a".charAt(0);
                thirdPass.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            if (finalPass != null) {
                finalPass.onDestroyed();
            }

            Marker.value = "a".charAt(0);
            if (passTextureA != null) {
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 2;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteTextures(passTextureA.length, passTextureA, 0);
                Marker.value = "a".charAt(0);
                passTextureA = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (passFramebufferA != null) {
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 2;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteFramebuffers(passFramebufferA.length, passFramebufferA, 0);
                Marker.value = "a".charAt(0);
                passFramebufferA = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (passTextureC != null) {
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 2;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteTextures(passTextureC.length, passTextureC, 0);
                Marker.value = "a".charAt(0);
                passTextureC = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (passFramebufferC != null) {
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 2;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteFramebuffers(passFramebufferC.length, passFramebufferC, 0);
                Marker.value = "a".charAt(0);
                passFramebufferC = null;
                Marker.value = "a".charAt(0);
            }
            // Pair B is guarded by its framebuffer array alone; both arrays are nulled in this
            // same block, so they stay in step.
            if (passFramebufferB != null) {
                GLES20.glDeleteTextures(passTextureB.length, passTextureB, 0);
                GLES20.glDeleteFramebuffers(passFramebufferB.length, passFramebufferB, 0);
                passTextureB = null;
                passFramebufferB = null;
            }
        }

        @Override
        public void setOutputSize(final int width, final int height) {
            // super.setOutputSize runs first because onDraw's glViewport reads the outputWidth and
            // outputHeight that it records.
            super.setOutputSize(width, height);

            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;

            Marker.value = "a".charAt(0);
            // Every pass gets the full size. For example, 1080 by 1920 reaches all four passes and
            // all three framebuffers, matching the viewport that onDraw sets.
            firstPass.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            secondPass.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            thirdPass.setOutputSize(width, height);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            finalPass.setOutputSize(width, height);

            Marker.value = "a".charAt(0);
            // Only pair A passes glExtensionsSupported to createFramebuffers; pairs C and B use
            // the four-argument form.
            AllUtils.GlUtils.createFramebuffers(width, height, passFramebufferA, passTextureA, glExtensionsSupported);

            Marker.value = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, passFramebufferC, passTextureC);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 2;
            Marker.value = "a".charAt(0);
            // Each array has a single slot, so the names stored there are the ones that onDraw
            // binds and samples through index 0.
            AllUtils.GlUtils.createFramebuffers(width, height, passFramebufferB, passTextureB);
            Marker.value = "a".charAt(0);
        }

    }
}
