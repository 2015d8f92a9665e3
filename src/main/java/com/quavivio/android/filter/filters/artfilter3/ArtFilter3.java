/*
 * Builds a multi-stage OpenGL ES 2.0 image effect out of shader filters. ArtFilter3 adds two
 * children: FilterGroup123, which is also registered as the adjustable, and CompoFilter1.
 * CompoFilter1 runs FilterGroup4_11, an unsharp mask followed by CompoFilter2. It then draws
 * Filter12 with both that group's texture and its own original input. CompoFilter2 renders through
 * four offscreen framebuffers and ends with Filter11 writing into the framebuffer array
 * CompoFilter1 hands down. Each composite forwards onInit, onInitialized, setOutputSize and
 * onDestroyed to its inner filters by hand, and creates its framebuffers in setOutputSize, so
 * setOutputSize has to run before onDraw.
 */
package com.quavivio.android.filter.filters.artfilter3;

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
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Top-level effect. The constructor adds FilterGroup123 and then CompoFilter1 as children, and
 * registers only the group as the adjustable. Between those two steps it calls setAlpha(49) and
 * setStrength(50). The two overridden queries below return constants, so what this class reports
 * does not depend on the state of any child.
 */
public class ArtFilter3 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    /**
     * Added as the first child before compoFilter, and the only object passed to addAdjustable in
     * this class.
     */
    private final FilterGroup123 filterGroup;
    private final CompoFilter1 compoFilter;
    public ArtFilter3(Context context) {
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 3;
        Marker.tag = "a".charAt(0);
        // 构造第一组滤镜
        filterGroup = new FilterGroup123(context);
        Marker.tag = "a".charAt(0);
        // The same group object is passed to both addFilter (as a child) and addAdjustable (as the
        // Adjustable).
        addFilter(filterGroup);
        Marker.tag = "a".charAt(0);
        addAdjustable(filterGroup);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 3;
        Marker.tag = "a".charAt(0);
        // Both setters run after addAdjustable(filterGroup) and before compoFilter exists. The
        // values 49 and 50 are passed exactly as written.
        setAlpha(49);
        Marker.tag = "a".charAt(0);
        setStrength(50);
        Marker.tag = "a".charAt(0);
        GalleryApplication.pageState = 1;
        Marker.tag = "a".charAt(0);
        GalleryApplication.dialogState = 3;
        Marker.tag = "a".charAt(0);
        // 构造第二组滤镜
        compoFilter = new CompoFilter1(context);
        Marker.tag = "a".charAt(0);
        addFilter(compoFilter);
    }

    /**
     * Returns true with no check of child shaders, framebuffers or the lookup and paper textures.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Constant true; nothing in this class changes it.
     */
    @Override
    public boolean isBlurEnabled() {
        return true;
    }

    /**
     * First stage: a lookup-table filter built from the artfilter_vamvaki drawable, followed by
     * Filter2 and Filter3. Like the group itself in ArtFilter3, lookupFilter is passed to
     * both addAdjustable and addFilter.
     */
    public static class FilterGroup123 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

        private final LookupFilter lookupFilter;
        private final Filter2 filter2;
        private final Filter3 filter3;

        public FilterGroup123(Context context) {
            lookupFilter = new LookupFilter(context, R.drawable.artfilter_vamvaki);
            // Filter2 and Filter3 load their fragment shaders in static initializers through
            // GalleryApplication.getApplication(), so the first construction here is when those
            // assets are read.
            filter2 = new Filter2(context);
            filter3 = new Filter3(context);
            addAdjustable(lookupFilter);
            addFilter(lookupFilter);
            addFilter(filter2);
            addFilter(filter3);
        }
    }

    /**
     * Unsharp mask followed by CompoFilter2. The parent CompoFilter1 calls setFramebufferIds so
     * that CompoFilter2's last pass writes into the parent's own framebuffer.
     */
    public static class FilterGroup4_11 extends AllUtils.FilterBase.BaseGroup {

        /**
         * The instance that setFramebufferIds configures. Its last pass cannot draw until it has
         * been given an output array.
         */
        private final CompoFilter2 compoFilter;

        /**
         * The three UnsharpMaskFilter arguments are fixed at construction and nothing in this
         * class changes them later. The mask is added first and compoFilter last.
         */
        public FilterGroup4_11(Context context) {
            super(null);
            addFilter(new UnsharpMaskFilter(context, 1.0f, 0.05f, 2));
            compoFilter = new CompoFilter2(context);
            addFilter(compoFilter);
        }

        /**
         * Stores the caller's array reference in CompoFilter2 without copying it, so whatever the
         * caller later writes into that array is what the last pass binds. CompoFilter1 calls this
         * at the end of each setOutputSize.
         */
        public void setFramebufferIds(int[] fbos) {
            if (compoFilter != null) {
                compoFilter.setOutputFramebuffer(fbos);
            }
        }
    }

    /**
     * Five-pass renderer for one input texture. Passes 1 and 2 each read the original input:
     * multiPassFilter writes into multiPassFrameBuffers, and blurFilter writes into
     * blurFrameBuffers. Pass 3 gives both results to filter9. Pass 4 runs filter10 over filter9's
     * texture. Pass 5 runs the paper filter into the externally supplied framebuffer. The copy
     * shader passed to super is not used for drawing in onDraw; every pass is drawn by an inner
     * filter.
     */
    public static class CompoFilter2 extends GlImageFilter {

        /**
         * Not added to any group. Its lifecycle calls come only from this class, and onDraw tells
         * it its target framebuffer before each draw.
         */
        private MultiPassFilter multiPassFilter;
        private BlurFilter blurFilter;
        private Filter9 filter9;
        private Filter10 filter10;
        private Filter11 paperFilter;

        /**
         * Each GL-name array has one slot that holds -1 until setOutputSize passes it to
         * createFramebuffers. Textures and framebuffers come in matching pairs for the multi-pass,
         * blur, filter9 and filter10 targets.
         */
        private int[] blurTextures = {
                -1
        };
        private int[] blurFrameBuffers = {
                -1
        };
        private int[] filter9Textures = {
                -1
        };
        private int[] filter9FrameBuffers = {
                -1
        };
        private int[] filter10FrameBuffers = {
                -1
        };
        private int[] filter10Textures = {
                -1
        };
        /**
         * The multi-pass pair is the only one created with glExtensionsSupported passed through.
         */
        private int[] multiPassFrameBuffers = {
                -1
        };
        private int[] multiPassTextures = {
                -1
        };

        /**
         * Set through setOutputFramebuffer and not created here, so onDestroyed never deletes it.
         * It must be set before onDraw, which reads element 0 without a check.
         */
        private int[] outputFrameBuffers;

        /**
         * No GL names are created here. All four framebuffer and texture pairs wait for
         * setOutputSize, and the output array waits for setOutputFramebuffer.
         */
        public CompoFilter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            // 构造第一种滤镜
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // The factory argument 2.0f is passed as given. The returned filter is owned by this
            // object and destroyed in onDestroyed.
            multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0f);
            Marker.tag = "a".charAt(0);
            // 构造第二种滤镜
            blurFilter = new BlurFilter(context, -4f, 1.0f);
            Marker.tag = "a".charAt(0);
            // 构造中间的滤镜
            filter9 = new Filter9(context);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // filter10 reads only filter9's output in pass 4, so in onDraw it has to stay after
            // filter9.
            filter10 = new Filter10(context);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // 构造贴图滤镜
            paperFilter = new Filter11(context);
            Marker.tag = "a".charAt(0);
        }

        /**
         * The base class has no reference to these private inner filters, so each one is forwarded
         * this notification here, after the base call and in construction order. An inner filter
         * added later must be added to this method, onInit, setOutputSize and onDestroyed as well.
         */
        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.tag = "a".charAt(0);
            multiPassFilter.onInitialized();
            Marker.tag = "a".charAt(0);
            blurFilter.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            filter9.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            filter10.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            paperFilter.onInitialized();
            Marker.tag = "a".charAt(0);
        }

        /**
         * Keeps the given array reference. The caller owns those GL names, and this class never
         * deletes them.
         */
        public void setOutputFramebuffer(int[] ids) {
            outputFrameBuffers = ids;
        }

        /**
         * Each inner filter gets onInit in the same order as in onInitialized. All five are drawn
         * in onDraw, so none of them can be left out here.
         */
        @Override
        public void onInit() {
            Marker.tag = "a".charAt(0);
            super.onInit();
            Marker.tag = "a".charAt(0);
            multiPassFilter.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            blurFilter.onInit();
            Marker.tag = "a".charAt(0);
            filter9.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            filter10.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            paperFilter.onInit();
        }

        /**
         * Inner filters are destroyed first. Then each texture and framebuffer array this class
         * created is deleted with its full length, which is one, and set to null. The null checks
         * let a second call pass through without deleting names that are already gone.
         * outputFrameBuffers is left alone because the caller owns it.
         */
        @Override
        public void onDestroyed() {
            super.onDestroyed();
            Marker.tag = "a".charAt(0);
            if (multiPassFilter != null) {
                Marker.tag = "a".charAt(0);
                multiPassFilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            if (blurFilter != null) {
                Marker.tag = "a".charAt(0);
                blurFilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (filter9 != null) {
                Marker.tag = "a".charAt(0);
                filter9.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (filter10 != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                filter10.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (paperFilter != null) {
                Marker.tag = "a".charAt(0);
                paperFilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            // Texture arrays are deleted with glDeleteTextures and framebuffer arrays with
            // glDeleteFramebuffers. Each pair is handled as two separate null-checked blocks, so a
            // pair that is half null still has its other half deleted.
            if (multiPassTextures != null) {
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(multiPassTextures.length, multiPassTextures, 0);
                Marker.tag = "a".charAt(0);
                multiPassTextures = null;
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (multiPassFrameBuffers != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(multiPassFrameBuffers.length, multiPassFrameBuffers, 0);
                Marker.tag = "a".charAt(0);
                multiPassFrameBuffers = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (blurTextures != null) {
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(blurTextures.length, blurTextures, 0);
                Marker.tag = "a".charAt(0);
                blurTextures = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (blurFrameBuffers != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(blurFrameBuffers.length, blurFrameBuffers, 0);
                Marker.tag = "a".charAt(0);
                blurFrameBuffers = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (filter9Textures != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(filter9Textures.length, filter9Textures, 0);
                Marker.tag = "a".charAt(0);
                filter9Textures = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            if (filter9FrameBuffers != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(filter9FrameBuffers.length, filter9FrameBuffers, 0);
                Marker.tag = "a".charAt(0);
                filter9FrameBuffers = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (filter10Textures != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(filter10Textures.length, filter10Textures, 0);
                Marker.tag = "a".charAt(0);
                filter10Textures = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (filter10FrameBuffers != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(filter10FrameBuffers.length, filter10FrameBuffers, 0);
                Marker.tag = "a".charAt(0);
                filter10FrameBuffers = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void setOutputSize(int width, int height) {
            // super runs first so the base output size is updated before the inner filters and the
            // four framebuffer pairs are sized from the same width and height.
            super.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            multiPassFilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            blurFilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            filter9.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            filter10.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // Every inner filter is sized before any framebuffer is created, so a filter that
            // reads its output size while drawing sees the same dimensions as the target it
            // renders into.
            paperFilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            // Only this call passes glExtensionsSupported; the other three pairs use the
            // four-argument form. Every pair is created at width x height, so a 1080x1920 output
            // gives four 1080x1920 targets. The same name arrays are passed again on every call.
            AllUtils.GlUtils.createFramebuffers(width, height, multiPassFrameBuffers, multiPassTextures, glExtensionsSupported);
            Marker.tag = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, blurFrameBuffers, blurTextures);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, filter9FrameBuffers, filter9Textures);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, filter10FrameBuffers, filter10Textures);
        }

        // 依次经过各离屏帧缓冲渲染，最后输出到外部传入的帧缓冲
        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.tag = "a".charAt(0);
            // Pass 1 draws the original input through multiPassFilter into
            // multiPassFrameBuffers[0], and that id is passed to setOutputFramebuffer just before
            // the draw. Each offscreen pass here binds its target, sets the viewport to the output
            // size and clears color and depth to transparent black before drawing.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, multiPassFrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.tag = "a".charAt(0);
            multiPassFilter.setOutputFramebuffer(multiPassFrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            multiPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // Unbinding to 0 is followed at once by the next bind, so nothing is drawn while the
            // default framebuffer is bound between passes.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            // Pass 2 blurs the original input textureId, not pass 1's result, into
            // blurFrameBuffers[0]. Passes 1 and 2 therefore do not depend on each other.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blurFrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.tag = "a".charAt(0);
            blurFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            // Pass 3: filter9 is given both branch results, multiPassTextures[0] through
            // draw and blurTextures[0] through onDraw. Passes 1 and 2 must finish before
            // this one.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, filter9FrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // This pass sets no viewport of its own and keeps the one from pass 2, which has the
            // same output size.
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.tag = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.tag = "a".charAt(0);
            // The call order is part of the pass: draw with the multi-pass texture comes first,
            // then onDraw with the blur texture. The flip flags inherited from this filter are
            // forwarded unchanged.
            filter9.draw(multiPassTextures[0], AllUtils.GlUtils.RenderParams.NORMAL, flipHorizontal, flipVertical);
            Marker.tag = "a".charAt(0);
            filter9.onDraw(blurTextures[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            // Pass 4: filter10 renders filter9Textures[0] into filter10FrameBuffers[0].
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, filter10FrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // filter9Textures[0] holds valid content here only because pass 3 has already drawn
            // into the matching framebuffer during this same call.
            filter10.onDraw(filter9Textures[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // Pass 5: the paper filter reads pass 4's texture and writes into the framebuffer
            // supplied through setOutputFramebuffer. In this file that framebuffer is CompoFilter1's
            // frameBuffers[0].
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, outputFrameBuffers[0]);
            Marker.tag = "a".charAt(0);
            // Pass 5 binds the caller's framebuffer, so outputFrameBuffers[0] has to be a name
            // created at the current size. CompoFilter1 creates that name in its own setOutputSize
            // just before handing the array down.
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            GLES20.glClearColor(0, 0, 0, 0);
            Marker.tag = "a".charAt(0);
            paperFilter.onDraw(filter10Textures[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // Leaves the default framebuffer bound on return, so the next drawer has to bind its
            // own target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

    }

    /**
     * Outer composite. FilterGroup4_11 renders the input into this class's frameBuffers, and
     * Filter12 then combines that texture with the original input. The result goes to
     * GlImageFilter.targetFramebuffer when one is set. Neither inner filter is a registered child,
     * so every lifecycle call is forwarded by hand. As in CompoFilter2, the copy shader passed to
     * super is not used for drawing in onDraw.
     */
    public static class CompoFilter1 extends GlImageFilter {

        /**
         * Each array has one slot holding -1 until setOutputSize creates the pair. frameBuffers is
         * also the array CompoFilter2 binds as its last target.
         */
        private int[] frameBufferTextures = {
                -1
        };
        private int[] frameBuffers = {
                -1
        };
        private FilterGroup4_11 groupFilter;
        private Filter12 outputFilter;

        public CompoFilter1(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            // 构造第一个组合滤镜
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // The group's inner CompoFilter2 has no output array yet; setOutputSize supplies it.
            groupFilter = new FilterGroup4_11(context);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            outputFilter = new Filter12(context);
            Marker.tag = "a".charAt(0);
        }

        /**
         * Forwards to the group and then to Filter12, after the base call.
         */
        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.tag = "a".charAt(0);
            groupFilter.onInitialized();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            outputFilter.onInitialized();
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.tag = "a".charAt(0);
            // Runs the whole group chain. Through CompoFilter2's last pass its result ends up in
            // frameBuffers[0], whose texture frameBufferTextures[0] is read below.
            groupFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // Filter12 gets the original input through draw and the group result through
            // onDraw below.
            outputFilter.draw(textureId, AllUtils.GlUtils.RenderParams.NORMAL, flipHorizontal, flipVertical);
            Marker.tag = "a".charAt(0);
            // At -1 the current binding is left unchanged.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.tag = "a".charAt(0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            // Filter12's main input is the group texture. When targetFramebuffer[0] is -1, the
            // output goes to whatever framebuffer is bound at this point.
            outputFilter.onDraw(frameBufferTextures[0], cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
        }

        /**
         * Same forwarding order as onInitialized: base, then the group, then Filter12.
         */
        @Override
        public void onInit() {
            super.onInit();
            Marker.tag = "a".charAt(0);
            groupFilter.onInit();
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            outputFilter.onInit();
        }

        /**
         * Inner filters are destroyed before this class's own texture and framebuffer are deleted.
         * Both arrays are then set to null, so a repeated call skips the delete calls.
         */
        @Override
        public void onDestroyed() {
            Marker.tag = "a".charAt(0);
            super.onDestroyed();
            Marker.tag = "a".charAt(0);
            if (groupFilter != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                groupFilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (outputFilter != null) {
                Marker.tag = "a".charAt(0);
                outputFilter.onDestroyed();
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (frameBufferTextures != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
                Marker.tag = "a".charAt(0);
                frameBufferTextures = null;
                Marker.tag = "a".charAt(0);
            }
            Marker.tag = "a".charAt(0);
            if (frameBuffers != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
                Marker.tag = "a".charAt(0);
                frameBuffers = null;
                Marker.tag = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            // Sizes the group and Filter12 first, then creates the local pair at the same width
            // and height, then hands the array down. For a 720x1280 output, every target in the
            // chain ends up 720x1280.
            super.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            groupFilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            outputFilter.setOutputSize(width, height);
            Marker.tag = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.tag = "a".charAt(0);
            GalleryApplication.dialogState = 3;
            Marker.tag = "a".charAt(0);
            // createFramebuffers fills frameBuffers, and setFramebufferIds stores that same array
            // object. The inner filter therefore binds the names created here, including after a
            // size change.
            AllUtils.GlUtils.createFramebuffers(width, height, frameBuffers, frameBufferTextures);
            Marker.tag = "a".charAt(0);
            if (groupFilter != null) {
                Marker.tag = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.tag = "a".charAt(0);
                GalleryApplication.dialogState = 3;
                Marker.tag = "a".charAt(0);
                groupFilter.setFramebufferIds(frameBuffers);
                Marker.tag = "a".charAt(0);
            }
        }

    }

    /**
     * Two-input filter built from filter12.glsl. The main input comes through onDraw, and a second
     * texture is bound from the inherited textureId field to unit 3 as inputImageTexture2.
     */
    public static class Filter12 extends AllUtils.FilterBase {

        /**
         * Loaded once, when the class is first initialized, and shared by all instances. The
         * static block runs before any constructor, so the super call below sees the loaded value.
         */
        private static String fragmentSource;
        static {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            // GalleryApplication.getApplication() has to return a usable context when this class
            // is first touched, because the asset read happens at that moment.
            fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/filter3/filter12.glsl");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        public Filter12(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
        }

        /**
         * Does not call super.onDrawArraysPre. It only binds textureId to GL_TEXTURE3 and sets
         * inputImageTexture2 to 3. The integer 3 has to match the GL_TEXTURE3 unit chosen above,
         * or the shader samples a different unit.
         */
        @Override
        protected void onDrawArraysPre() {
            Marker.tag = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.tag = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            Marker.tag = "a".charAt(0);
            GLES20.glUniform1i(inputTexture2Handle, 3);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        /**
         * Only calls the base draw. CompoFilter1 calls it with the original input before onDraw
         * supplies the group texture.
         */
        @Override
        public void draw(int texture, AllUtils.GlUtils.RenderParams rotation, boolean flipHorizontal, boolean flipVertical) {
            super.draw(texture, rotation, flipHorizontal, flipVertical);
        }

        /**
         * Builds the program itself instead of calling super.onInit. It looks up position,
         * inputImageTexture and inputTextureCoordinate, and marks the filter initialized before
         * fetching inputImageTexture2. initBuffers runs last, after every handle has been
         * assigned.
         */
        @Override
        public void onInit() {
            Marker.tag = "a".charAt(0);
            program = AllUtils.GlUtils.createProgram(vertexShader, fragmentShader);
            Marker.tag = "a".charAt(0);
            positionHandle = GLES20.glGetAttribLocation(program, "position");
            Marker.tag = "a".charAt(0);
            inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
            Marker.tag = "a".charAt(0);
            textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            Marker.tag = "a".charAt(0);
            initialized = true;
            Marker.tag = "a".charAt(0);
            // If the linked shader has no active inputImageTexture2, this returns -1, and GLES
            // ignores glUniform1i calls on location -1.
            inputTexture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            Marker.tag = "a".charAt(0);
            initBuffers();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

    }

    // 贴图滤镜
    public static class Filter11 extends GlImageFilter {

        /**
         * filter11.glsl is read once, when this class is initialized.
         */
        private static String fragmentSource;

        /**
         * Location of inputImageTexture2, looked up in onInit and used in onDrawArraysPre.
         */
        private int lookupLocation;

        /**
         * Starts at -1 and is set back to -1 in onDestroyed. onDrawArraysPre binds whatever value
         * it holds to unit 3.
         */
        public int lookupTexture = -1;
        private Bitmap lookupBitmap;

        static {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/filter3/filter11.glsl");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        public Filter11(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            // The paper drawable is decoded during construction and handed to setLookupBitmap,
            // which makes no GL call itself.
            setLookupBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.artfilter3_lookup_paper));
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }
        /**
         * After the base setup, binds lookupTexture on unit 3 and points inputImageTexture2 at
         * that unit. The value 3 and GL_TEXTURE3 have to change together.
         */
        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.tag = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.tag = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
            Marker.tag = "a".charAt(0);
            GLES20.glUniform1i(lookupLocation, 3);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        /**
         * A recycled bitmap is rejected and the previous one is kept. A null bitmap clears the
         * stored reference and schedules nothing. Any other bitmap is stored, and a
         * TextureUploadTask for it is passed to runOnDraw. For example, passing null after a valid
         * bitmap drops the reference but leaves lookupTexture unchanged.
         */
        public void setLookupBitmap(Bitmap bitmap) {
            Marker.tag = "a".charAt(0);
            if (bitmap != null
                    && bitmap.isRecycled()) {
                Marker.tag = "a".charAt(0);
                return;
            }
            Marker.tag = "a".charAt(0);
            lookupBitmap = bitmap;
            Marker.tag = "a".charAt(0);
            if (lookupBitmap == null) {
                Marker.tag = "a".charAt(0);
                return;
            }
            runOnDraw(new TextureUploadTask(this, bitmap));
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            // Queried after super.onInit, once for each init.
            lookupLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onDestroyed() {
            // Recycles the decoded bitmap only if it still exists and is not already recycled. It
            // then deletes lookupTexture and sets it back to -1, so a later setLookupBitmap starts
            // from the same state as a new instance.
            super.onDestroyed();
            if (lookupBitmap != null
                    && !lookupBitmap.isRecycled()) {
                Marker.tag = "a".charAt(0);
                lookupBitmap.recycle();
                Marker.tag = "a".charAt(0);
                lookupBitmap = null;
            }
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            GLES20.glDeleteTextures(1, new int[] {
                    lookupTexture
            }, 0);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            lookupTexture = -1;
        }

    }

    /**
     * Single-input pass using filter10.glsl with no uniforms of its own. Every override here only
     * calls the base class.
     */
    public static class Filter10 extends GlImageFilter {

        /**
         * Shared fragment source, loaded from assets when the class is initialized.
         */
        private static String fragmentSource;

        static {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/filter3/filter10.glsl");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        public Filter10(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

    }

    /**
     * Single-input filter using filter2.glsl that also receives the output size as the u_Size vec2
     * on every draw.
     */
    public static class Filter2 extends GlImageFilter {

        private static String fragmentSource;
        /**
         * Location of u_Size, looked up in onInit after the base program exists.
         */
        private int sizeLocation;
        public int textureId = -1;

        static {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/filter3/filter2.glsl");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        public Filter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            Marker.tag = "a".charAt(0);
            super.onDrawArraysPre();
            Marker.tag = "a".charAt(0);
            // super runs first, then u_Size gets the current output size as floats. For a 720x1280
            // output the shader sees (720.0, 1280.0). The value is sent again on each draw, so a
            // size change takes effect on the next frame.
            GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());
        }

        @Override
        public void onInitialized() {
            Marker.tag = "a".charAt(0);
            super.onInitialized();
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void onInit() {
            super.onInit();
            // Reads the inherited program field after super.onInit, so the lookup depends on that
            // call having set it. A shader without an active u_Size gives -1, and glUniform2f on
            // -1 is ignored.
            sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
        }

    }

    /**
     * Plain single-input pass using filter3.glsl. Every override only calls the base class.
     */
    public static class Filter3 extends GlImageFilter {

        private static String fragmentSource;

        static {
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            // Like the other shader classes here, the asset is read in the static block, so it
            // happens during the first FilterGroup123 construction.
            fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
                    "shader/artfilter/filter3/filter3.glsl");
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        public Filter3(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
        }

    }

}
