/*
 * Runs an OpenGL ES 2.0 image effect as a chain of offscreen passes, where each pass renders into
 * a framebuffer whose colour texture feeds a later pass. WaterFilterGroup sends the input through
 * CompoFilter2 into its framebufferA and through a lookup-table filter into framebufferB. It then
 * combines the two results with filter12 into framebufferC and copies textureC to the shared
 * target framebuffer, or to the default one. CompoFilter, held by CompoFilter2, runs its own three
 * offscreen passes and writes its last pass, through WaterLookupFilter, into whatever framebuffer
 * array setFramebufferIds handed it. Framebuffers and textures are created only in setOutputSize,
 * so it must run before drawing, and onDestroyed deletes them and nulls the arrays, after which
 * the outer onDraw does nothing.
 */
package com.quavivio.android.filter.filters.artfilter11;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.filter.filters.artfilter3.ArtFilter3;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Owns three offscreen framebuffer/texture pairs (A, B, C) and four child filters, and forwards
 * each lifecycle call it overrides (onInit, onInitialized, setOutputSize, onDestroyed) to all four
 * children itself.
 */
public class WaterFilterGroup extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    String label = "sadf";
    /**
     * Its result lands in textureA, because onDraw hands it framebufferA through setFramebufferIds
     * before drawing it.
     */
    private CompoFilter2 compoFilter;
    /**
     * Reads the original input texture, not the compo result, and writes into framebufferB, so
     * textureB holds the lookup-table result for the third pass.
     */
    private LookupFilter lutFilter;
    /**
     * Combines textureB, passed through draw, with textureA, passed through onDraw, into
     * framebufferC.
     */
    private ArtFilter3.Filter12 filter12;
    /**
     * Copies textureC to the final destination; it is the only child that does not write into one
     * of this class's offscreen framebuffers.
     */
    private GlImageFilter outputFilter;
    /**
     * One-element array holding a GL framebuffer id, starting at -1. The array itself, not the
     * int, is handed to compoFilter, which reads element 0 at draw time, and onDestroyed sets this
     * field to null.
     */
    private int[] framebufferA = {-1};

    /**
     * Only lutFilter is passed to addAdjustable here; compoFilter, filter12 and outputFilter are
     * not registered with the base class by this constructor and rely on this class forwarding
     * each lifecycle call to them.
     */
    public WaterFilterGroup(Context context) {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        compoFilter = new CompoFilter2(context);
        Marker.value = "a".charAt(0);
        lutFilter = new LookupFilter(context, R.drawable.lut_redblue);
        Marker.value = "a".charAt(0);
        addAdjustable(lutFilter);
        Marker.value = "a".charAt(0);
        // setAlpha(62) and setStrength(49) are called on this group after lutFilter has been
        // registered, giving the group fixed starting values for these two settings.
        setAlpha(62);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        setStrength(49);
        Marker.value = "a".charAt(0);
        filter12 = new ArtFilter3.Filter12(context);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        outputFilter = new GlImageFilter();
        Marker.value = "a".charAt(0);
    }

    /**
     * Calls super first, then each of the four children, so the group's own state is set up before
     * any child's.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        Marker.value = "a".charAt(0);
        compoFilter.onInitialized();
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        lutFilter.onInitialized();
        Marker.value = "a".charAt(0);
        filter12.onInitialized();
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        outputFilter.onInitialized();
        Marker.value = "a".charAt(0);
    }

    /**
     * Holds the lookup-table pass output; created in setOutputSize like the other two pairs, and
     * read by filter12 in the third pass.
     */
    private int[] framebufferB = {-1};
    private int[] textureA = {-1};
    private int[] textureB = {-1};
    /**
     * Holds the blend of textureB and textureA, which the final copy reads; nothing else in this
     * class reads it.
     */
    private int[] framebufferC = {-1};
    private int[] textureC = {-1};
    int flag = 1;
    int count = 3;

    /**
     * Runs four passes in a fixed order: compo into A, lookup table into B, blend of B and A into
     * C, then a copy of C to the target. The third pass reads textureA and textureB, so both
     * earlier passes must finish first; drawing C before them would blend whatever those textures
     * held from the previous frame.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        // After onDestroyed the three framebuffer arrays are null, so this check turns every later
        // draw into a no-op instead of throwing NullPointerException on framebufferA[0].
        if (framebufferA != null && framebufferB != null && framebufferC != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferA[0]);
            Marker.value = "a".charAt(0);
            // The viewport uses the same outputWidth and outputHeight that setOutputSize used to
            // size the textures, so the pass fills the whole texture.
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // This clear is the only one framebufferA gets each frame: CompoFilter's final pass
            // binds the same framebuffer and sets a clear colour but never calls glClear, so
            // removing it would leave the previous frame's pixels under the new output.
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);

            // Must come before compoFilter.onDraw: CompoFilter indexes outputFramebuffer[0] in its
            // last pass and holds null until this call, so the first frame would throw
            // NullPointerException without it.
            compoFilter.setFramebufferIds(framebufferA);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // CompoFilter.onDraw rebinds framebuffers itself during its passes and leaves
            // framebuffer 0 bound when it returns, so the binding made above does not survive this
            // call.
            compoFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);

            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // Second pass starts here; binding, viewport and clear are repeated because the
            // previous pass left framebuffer 0 bound.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferB[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);
            // Uses the same textureId as the first pass, so the compo and lookup-table branches
            // each start from the untouched input rather than from one another.
            lutFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            // Third pass target: framebufferC receives the combination of the two branch results.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferC[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // filter12 gets the LUT result (textureB) through draw with the current
            // rotation and flip flags, then is drawn with the compo result (textureA) as its main
            // input. Swapping the two textures swaps their roles in the blend.
            filter12.draw(textureB[0], rotation, flipHorizontal, flipVertical);
            Marker.value = "a".charAt(0);
            filter12.onDraw(textureA[0], cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);

            // Unbinding first means that, when no shared target is set, the default framebuffer 0
            // receives the final copy.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // Draw into the shared target framebuffer when one is set
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.value = "a".charAt(0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            // No viewport or clear precedes this draw, so the viewport from the framebufferC pass
            // still applies and the target keeps its existing contents. When targetFramebuffer[0] is -1,
            // framebuffer 0, bound just above, stays the target.
            outputFilter.onDraw(textureC[0], cubeBuffer, textureBuffer);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }
    }

    /**
     * Forwards init to all four children after super.onInit(); lutFilter is initialised explicitly
     * even though it was passed to addAdjustable in the constructor.
     */
    @Override
    public void onInit() {
        super.onInit();
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        compoFilter.onInit();
        Marker.value = "a".charAt(0);
        filter12.onInit();
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        outputFilter.onInit();
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        lutFilter.onInit();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    /**
     * Destroys the four children first, then deletes each texture/framebuffer pair and nulls the
     * arrays. Nulling makes a second call skip the deletes and makes onDraw's guard skip drawing.
     */
    @Override
    public void onDestroyed() {
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        super.onDestroyed();
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        if (compoFilter != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            compoFilter.onDestroyed();
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (lutFilter != null) {
            Marker.value = "a".charAt(0);
            lutFilter.onDestroyed();
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (filter12 != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            filter12.onDestroyed();
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (outputFilter != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            outputFilter.onDestroyed();
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        // Each array holds one element, so length passes 1 to the delete calls; the texture of
        // each pair is deleted before its framebuffer.
        if (textureA != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glDeleteTextures(textureA.length, textureA, 0);
            Marker.value = "a".charAt(0);
            textureA = null;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (framebufferA != null) {
            Marker.value = "a".charAt(0);
            GLES20.glDeleteFramebuffers(framebufferA.length, framebufferA, 0);
            Marker.value = "a".charAt(0);
            framebufferA = null;
            Marker.value = "a".charAt(0);
        }
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        if (textureB != null) {
            Marker.value = "a".charAt(0);
            GLES20.glDeleteTextures(textureB.length, textureB, 0);
            Marker.value = "a".charAt(0);
            textureB = null;
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (framebufferB != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glDeleteFramebuffers(framebufferB.length, framebufferB, 0);
            Marker.value = "a".charAt(0);
            framebufferB = null;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (textureC != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glDeleteTextures(textureC.length, textureC, 0);
            Marker.value = "a".charAt(0);
            textureC = null;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        if (framebufferC != null) {
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glDeleteFramebuffers(framebufferC.length, framebufferC, 0);
            Marker.value = "a".charAt(0);
            framebufferC = null;
            Marker.value = "a".charAt(0);
        }
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
        Marker.value = "a".charAt(0);
    }

    /**
     * Children are resized before the buffers are built, and all three buffers share one width and
     * height, which lets every pass in onDraw set the same viewport. The ids onDraw binds are read
     * from these same arrays.
     */
    @Override
    public void setOutputSize(int width, int height) {
        super.setOutputSize(width, height);
        Marker.value = "a".charAt(0);
        compoFilter.setOutputSize(width, height);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        lutFilter.setOutputSize(width, height);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        filter12.setOutputSize(width, height);
        Marker.value = "a".charAt(0);

        // outputFilter gets the same size as the others, before the buffers are rebuilt.
        outputFilter.setOutputSize(width, height);
        Marker.value = "a".charAt(0);
        // framebufferA is the array compoFilter keeps a reference to, so its last pass writes into
        // the framebuffer made by this call.
        AllUtils.GlUtils.createFramebuffers(width, height, framebufferA, textureA);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        AllUtils.GlUtils.createFramebuffers(width, height, framebufferB, textureB);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        AllUtils.GlUtils.createFramebuffers(width, height, framebufferC, textureC);
        Marker.value = "a".charAt(0);
    }

    /**
     * Reports ready unconditionally, whether or not setOutputSize has created the framebuffers
     * yet.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Returns true for every instance; the value is fixed and does not come from any child filter.
     */
    @Override
    public boolean isBlurEnabled() {
        return true;
    }

    /**
     * Groups an UnsharpMaskFilter and a CompoFilter through addFilter, in that order; drawing and
     * the rest of the lifecycle come from the base class, and its only own method forwards the
     * output framebuffer to the CompoFilter.
     */
    public static class CompoFilter2 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
        private final CompoFilter compoFilter;
        private final UnsharpMaskFilter unsharpFilter;

        public CompoFilter2(Context context) {
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // Constructed with 2.0f, 0.01f and 1 and added before compoFilter, so it takes the
            // first place among this group's filters.
            unsharpFilter = new UnsharpMaskFilter(context, 2.0f, 0.01f, 1);
            Marker.value = "a".charAt(0);
            addFilter(unsharpFilter);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);

            compoFilter = new CompoFilter(context);
            Marker.value = "a".charAt(0);
            addFilter(compoFilter);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        /**
         * Hands the caller's array on unchanged rather than its first element, so CompoFilter sees
         * whatever id the array holds when it draws.
         */
        public void setFramebufferIds(int[] framebufferId) {
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (compoFilter != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                compoFilter.setOutputFramebuffer(framebufferId);
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }
    }

    /**
     * Its own program is a pass-through: the vertex shader copies position and texture coordinate,
     * and the fragment shader samples inputImageTexture unchanged. onDraw never calls
     * super.onDraw; the work is done by four child filters across three private framebuffers and
     * one framebuffer supplied by the caller.
     */
    public static class CompoFilter extends GlImageFilter {
        /**
         * Draws the final pass, reading textureC and writing into outputFramebuffer.
         */
        private final WaterLookupFilter waterLookupFilter;
        /**
         * Combines the multi-pass result (textureA) and the blur result (textureB) into textureC.
         */
        private Filter9 filter9;
        private BlurFilter blurFilter;
        private MultiPassFilter multiPassFilter;
        int flag = 1;
        int count = 3;
        /**
         * These textures and framebuffers belong to this class alone and are separate from
         * WaterFilterGroup's fields with the same names.
         */
        private int[] textureA = {-1};
        private int[] textureB = {-1};
        private int[] textureC = {-1};
        private int[] framebufferA = {-1};
        private int[] framebufferB = {-1};
        private int[] framebufferC = {-1};
        /**
         * Null until setOutputFramebuffer is called; this class never creates or deletes it, so
         * the caller owns it.
         */
        private int[] outputFramebuffer;

        public CompoFilter(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);

            // Obtained from FilterProActivity.FilterGroupFactory rather than built directly;
            // onDraw sets its output framebuffer before each draw.
            multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0f);
            Marker.value = "a".charAt(0);
            blurFilter = new BlurFilter(context, -4.0f, 1.0f);
            Marker.value = "a".charAt(0);
            filter9 = new Filter9(context);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // The drawable is decoded into the lookup bitmap that WaterLookupFilter samples in its
            // second texture unit.
            waterLookupFilter = new WaterLookupFilter(context, R.drawable.artfilter_water);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            // Calls super first, then all four children.
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            super.onInitialized();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            multiPassFilter.onInitialized();
            Marker.value = "a".charAt(0);
            blurFilter.onInitialized();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            filter9.onInitialized();
            Marker.value = "a".charAt(0);
            waterLookupFilter.onInitialized();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
        }

        /**
         * Stores the caller's array reference without copying, so element 0 is read again on every
         * onDraw.
         */
        public void setOutputFramebuffer(int[] framebufferId) {
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            outputFramebuffer = framebufferId;
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onInit() {
            // super.onInit() builds this class's pass-through program; the children are
            // initialised after it.
            super.onInit();
            Marker.value = "a".charAt(0);
            multiPassFilter.onInit();
            Marker.value = "a".charAt(0);
            blurFilter.onInit();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            filter9.onInit();
            Marker.value = "a".charAt(0);
            waterLookupFilter.onInit();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
        }

        @Override
        public void onDestroyed() {
            // outputFramebuffer is not deleted here because the caller owns it; only the three
            // private pairs and the four children are released.
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            super.onDestroyed();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (multiPassFilter != null) {
                Marker.value = "a".charAt(0);
                multiPassFilter.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (blurFilter != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                blurFilter.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (filter9 != null) {
                Marker.value = "a".charAt(0);
                filter9.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (waterLookupFilter != null) {
                Marker.value = "a".charAt(0);
                waterLookupFilter.onDestroyed();
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            if (textureA != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteTextures(textureA.length, textureA, 0);
                Marker.value = "a".charAt(0);
                textureA = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (framebufferA != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebufferA.length, framebufferA, 0);
                Marker.value = "a".charAt(0);
                framebufferA = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (textureB != null) {
                Marker.value = "a".charAt(0);
                GLES20.glDeleteTextures(textureB.length, textureB, 0);
                Marker.value = "a".charAt(0);
                textureB = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (framebufferB != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebufferB.length, framebufferB, 0);
                Marker.value = "a".charAt(0);
                framebufferB = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (textureC != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteTextures(textureC.length, textureC, 0);
                Marker.value = "a".charAt(0);
                textureC = null;
                Marker.value = "a".charAt(0);
            }
            Marker.value = "a".charAt(0);
            if (framebufferC != null) {
                Marker.value = "a".charAt(0);
                GalleryApplication.aa = 1;
                Marker.value = "a".charAt(0);
                GalleryApplication.bb = 1;
                Marker.value = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebufferC.length, framebufferC, 0);
                Marker.value = "a".charAt(0);
                framebufferC = null;
                Marker.value = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            // Only framebufferA is created with GlImageFilter.glExtensionsSupported as an extra
            // argument; framebufferB and framebufferC use the shorter call.
            super.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            multiPassFilter.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            blurFilter.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            filter9.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            waterLookupFilter.setOutputSize(width, height);
            Marker.value = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebufferA, textureA, GlImageFilter.glExtensionsSupported);
            Marker.value = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebufferB, textureB);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebufferC, textureC);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // Pass 1 runs multiPassFilter on the input into A, pass 2 blurs the input into B, pass
            // 3 combines A and B with filter9 into C, and pass 4 draws C through waterLookupFilter
            // into the caller's framebuffer. After onDestroyed, framebufferA is null and the first
            // bind throws NullPointerException.
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferA[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);

            // multiPassFilter is given an int read from framebufferA now, unlike the array that
            // the outer group hands this class.
            multiPassFilter.setOutputFramebuffer(framebufferA[0]);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            multiPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferB[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);

            // Blurs the original textureId, not textureA, so the two inputs of filter9 come from
            // independent branches.
            blurFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);

            // Binds C and clears it, but sets no viewport; see the note before the filter9 draw.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferC[0]);
            Marker.value = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.value = "a".charAt(0);

            // No glViewport call precedes this pass, so the viewport set for framebufferB still
            // applies. That only fits because setOutputSize gives all three buffers the same width
            // and height. filter9 gets the multi-pass result (textureA) through draw with
            // the current rotation and flips, then is drawn with the blur result (textureB) as its
            // main input.
            filter9.draw(textureA[0], rotation, flipHorizontal, flipVertical);
            Marker.value = "a".charAt(0);
            filter9.onDraw(textureB[0], cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);

            // Binds the caller's framebuffer; in this file only WaterFilterGroup.onDraw supplies
            // it, passing its own framebufferA.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFramebuffer[0]);
            Marker.value = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // No glClear follows this clear colour, so the target keeps what it held;
            // WaterFilterGroup.onDraw clears framebufferA before calling into this chain.
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.value = "a".charAt(0);

            // The output of this call is the whole CompoFilter result, the one WaterFilterGroup
            // later reads as textureA.
            waterLookupFilter.onDraw(textureC[0], cubeBuffer, textureBuffer);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // Leaves framebuffer 0 bound on return; the outer onDraw rebinds before its next pass.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

    }

    /**
     * Adjustable filter whose fragment shader comes from an asset file and samples a second
     * texture, a lookup image decoded from a drawable, on texture unit 3.
     */
    public static class WaterLookupFilter extends GlImageFilter.AdjustableFilter {
        private static String waterLookupShader;

        static {
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            // Runs once, when the class is initialised and before any constructor, using the
            // application object rather than a constructor's Context. Every instance passes this
            // same string as its fragment shader.
            waterLookupShader = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/waterfilter/water_lookup.glsl");
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        /**
         * Set in onInit and read in onDrawArraysPre; it locates the inputImageTexture2 sampler.
         */
        private int lookupTextureLocation;
        private Bitmap lookupBitmap;
        /**
         * Public, starts at -1, and is reset to -1 by onDestroyed; onDrawArraysPre binds whatever
         * value it holds.
         */
        public int lookupTextureId = -1;
        private String lookupPath = null;

        /**
         * BitmapFactory.decodeResource returns null when the resource cannot be decoded; setBitmap
         * then returns before queuing anything, and lookupTextureId stays -1.
         */
        public WaterLookupFilter(Context context, int resourceId) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    waterLookupShader);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            setBitmap(BitmapFactory.decodeResource(context.getResources(), resourceId));
            Marker.value = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            super.onDrawArraysPre();
            Marker.value = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            GLES20.glUniform1i(lookupTextureLocation, 3);
        }

        /**
         * A recycled bitmap is rejected before lookupBitmap is touched, so the previous bitmap
         * stays. A null bitmap clears lookupBitmap and queues nothing. Any other bitmap is stored
         * and queued.
         */
        public void setBitmap(Bitmap bitmap) {
            Marker.value = "a".charAt(0);
            if (bitmap != null && bitmap.isRecycled()) {
                Marker.value = "a".charAt(0);
                return;
            }
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            lookupBitmap = bitmap;
            Marker.value = "a".charAt(0);
            if (lookupBitmap == null) {
                Marker.value = "a".charAt(0);
                return;
            }
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            // The lookup texture is uploaded on the GL thread
            runOnDraw(new WaterTextureLoader(this, bitmap));
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onInit() {
            // The uniform lookup follows super.onInit(), so getProgram() refers to the program
            // built there; the name must match the sampler declared in the asset shader.
            super.onInit();
            Marker.value = "a".charAt(0);
            GalleryApplication.aa = 1;
            Marker.value = "a".charAt(0);
            GalleryApplication.bb = 1;
            Marker.value = "a".charAt(0);
            lookupTextureLocation = GLES20.glGetUniformLocation(getProgram(),
                    "inputImageTexture2");
            Marker.value = "a".charAt(0);
        }

        @Override
        public void onDestroyed() {
            // Deletes the lookup texture and sets the id back to -1.
            super.onDestroyed();
            GLES20.glDeleteTextures(1, new int[]{lookupTextureId}, 0);
            lookupTextureId = -1;
        }

    }
}
