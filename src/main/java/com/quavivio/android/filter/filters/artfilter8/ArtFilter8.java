/*
 * Builds a layered OpenGL ES 2.0 image effect out of shader passes. ArtFilter8 draws
 * FilterGroup123 (a lookup filter, then Filter2 and Filter3) and then CompoFilter1. CompoFilter1's
 * delegate, FilterGroup4_11, runs an unsharp mask and then CompoFilter2. CompoFilter2 renders the
 * input through four offscreen framebuffers and writes its last pass into the framebuffer that
 * CompoFilter1 owns and passes down through setTargets. CompoFilter1 then draws filter12 with both
 * the original input and that texture. Both composite filters forward onInit, onInitialized,
 * setOutputSize and onDestroyed by hand, so setOutputSize must run before the first onDraw that
 * reads their framebuffers.
 */
package com.quavivio.android.filter.filters.artfilter8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * The top-level group holds two children. filterGroup123 is added first and compoFilter1 after it,
 * so compoFilter1 works on the image that the group has already produced.
 */
public class ArtFilter8 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
    /**
     * A group of three single-pass shaders that runs before the composite stage.
     */
    private final FilterGroup123 filterGroup123;
    /**
     * A composite stage that is registered both as an adjustable and as a drawn filter of this
     * group.
     */
    private final CompoFilter1 compoFilter1;

    /**
     * compoFilter1 is registered as an adjustable before setAlpha(50) and setStrength(49) are
     * called, and it is added to the draw chain only after them. Keep this order if the calls are
     * moved.
     */
    public ArtFilter8(Context context) {
        super();
        GalleryApplication.pageState = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.dialogState = 2;
        Marker.marker = "a".charAt(0);
        filterGroup123 = new FilterGroup123(context);
        Marker.marker = "a".charAt(0);
        addFilter(filterGroup123);
        GalleryApplication.pageState = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.dialogState = 2;
        Marker.marker = "a".charAt(0);
        compoFilter1 = new CompoFilter1(context);
        Marker.marker = "a".charAt(0);
        addAdjustable(compoFilter1);
        GalleryApplication.pageState = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.dialogState = 2;
        Marker.marker = "a".charAt(0);
        setAlpha(50);
        Marker.marker = "a".charAt(0);
        setStrength(49);
        GalleryApplication.pageState = 1;
        Marker.marker = "a".charAt(0);
        GalleryApplication.dialogState = 2;
        Marker.marker = "a".charAt(0);
        addFilter(compoFilter1);
    }

    /**
     * Always reports ready, whether or not the lookup bitmaps or asset shaders have finished
     * loading.
     */
    @Override
    public boolean isReady() {
        Marker.marker = "a".charAt(0);
        Marker.marker = "a".charAt(0);
        return true;
    }

    /**
     * A composite that renders its delegate into a framebuffer of its own. It then draws filter12
     * with two textures: the untouched input and that framebuffer's texture. Its own shaders only
     * pass the position through and copy inputImageTexture to the output.
     */
    public static class CompoFilter1 extends GlImageFilter.AdjustableFilter {
        /**
         * The delegate chain. Its final pass, in CompoFilter2, writes into this class's
         * framebuffers[0].
         */
        private FilterGroup4_11 filterGroup4_11;
        /**
         * The two-input shader that produces this composite's output.
         */
        private Filter12 filter12;
        /**
         * Holds one framebuffer id. The -1 stays until setOutputSize passes the array to
         * createFramebuffers. The same array object is handed down through setTargets, so
         * CompoFilter2 reads slot 0 from it at draw time.
         */
        private int[] framebuffers = {-1};
        /**
         * textures[0] is the colour attachment of framebuffers[0]. onDraw passes it to
         * filter12.onDraw once the delegate has filled it.
         */
        private int[] textures = {-1};

        public CompoFilter1(Context context) {
            // The vertex shader copies position and inputTextureCoordinate.xy through. The
            // fragment shader samples inputImageTexture unchanged, which gives a plain
            // pass-through program.
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // filterGroup4_11 is the delegate, not a child, and neither is filter12. Every
            // lifecycle method of this class therefore calls both directly.
            filterGroup4_11 = new FilterGroup4_11(context);
            Marker.marker = "a".charAt(0);
            setDelegate(filterGroup4_11);
            Marker.marker = "a".charAt(0);
            filter12 = new Filter12(context);
            Marker.marker = "a".charAt(0);
        }

        /**
         * Runs super.onInitialized first, then forwards to the delegate group and to filter12.
         * Neither of them is a registered child, so this is the only place they receive the call.
         */
        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filterGroup4_11.onInitialized();
            Marker.marker = "a".charAt(0);
            filter12.onInitialized();
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
        }

        /**
         * Runs the base setup first, then builds the delegate's programs and filter12's program.
         * Each of these creates GL objects, so this must run on the thread that holds the GL
         * context.
         */
        @Override
        public void onInit() {
            super.onInit();
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filterGroup4_11.onInit();
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter12.onInit();
            Marker.marker = "a".charAt(0);
        }

        /**
         * Tears down both sub-filters and then deletes this class's own framebuffer pair. Each
         * sub-filter is checked for null first, so a partly built instance can still be destroyed.
         */
        @Override
        public void onDestroyed() {
            super.onDestroyed();
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            if (filterGroup4_11 != null) {
                Marker.marker = "a".charAt(0);
                filterGroup4_11.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (filter12 != null) {
                Marker.marker = "a".charAt(0);
                filter12.onDestroyed();
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (textures != null) {
                Marker.marker = "a".charAt(0);
                // Deletes every id in the array; here that is the single texture created in
                // setOutputSize.
                GLES20.glDeleteTextures(textures.length, textures, 0);
                Marker.marker = "a".charAt(0);
                // Nulling the array makes a second onDestroyed skip the GL delete instead of
                // deleting the same id again.
                textures = null;
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (framebuffers != null) {
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebuffers.length, framebuffers, 0);
                Marker.marker = "a".charAt(0);
                // Nulling the array here likewise makes a repeated onDestroyed skip the delete.
                framebuffers = null;
                Marker.marker = "a".charAt(0);
            }
        }

        /**
         * Sizes the base filter, the delegate and filter12 to the output, then allocates this
         * class's framebuffer at the same size and hands its id array down to CompoFilter2.
         */
        @Override
        public void setOutputSize(int width, int height) {
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            filterGroup4_11.setOutputSize(width, height);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter12.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // Allocates the pair after the sub-filters have their size. The ids land in
            // framebuffers[0] and textures[0], which onDraw and CompoFilter2 read on every frame.
            AllUtils.GlUtils.createFramebuffers(width, height, framebuffers, textures);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            if (filterGroup4_11 != null) {
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
                // Passes the array reference, not the id inside it. CompoFilter2 keeps this
                // reference and reads slot 0 only when it draws.
                filterGroup4_11.setTargets(framebuffers);
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
            }
        }

        /**
         * Each frame runs in a fixed order. First the delegate chain renders and, through
         * CompoFilter2, fills textures[0]. Then filter12 receives the original input and draws
         * textures[0] into the framebuffer that the shared static target names.
         */
        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // This call has to come first. CompoFilter2 ends by writing filter11's output into
            // framebuffers[0] and binding framebuffer 0, and only after that does textures[0] hold
            // this frame's image.
            filterGroup4_11.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            // filter12 is called twice per frame: draw() gets the untouched input, then onDraw()
            // gets the processed textures[0]. Both calls and their order belong together.
            filter12.draw(textureId, rotation, flipHorizontal, flipVertical);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // When targetFramebuffer[0] holds -1 the bind is skipped, and whatever framebuffer the
            // earlier calls left bound receives filter12's output.
            if (GlImageFilter.targetFramebuffer[0] != -1) {
                Marker.marker = "a".charAt(0);
                // The target id comes from a static array shared by every GlImageFilter, not from
                // a field of this instance.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // By this point textures[0] holds the result of this frame's delegate pass, not the
            // previous frame's.
            filter12.onDraw(textures[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
        }
    }

    /**
     * A two-step chain. An unsharp mask comes first, then CompoFilter2, which is also registered
     * as an adjustable so that strength and alpha changes made through this group can reach it.
     */
    public static class FilterGroup4_11 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
        private final CompoFilter2 compoFilter2;

        public FilterGroup4_11(Context context) {
            super();
            Marker.marker = "a".charAt(0);
            // The three arguments go to UnsharpMaskFilter as given; this filter is the first one
            // added, so it draws first.
            addFilter(new UnsharpMaskFilter(context, 1.0f, 0.05f, 2));
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            compoFilter2 = new CompoFilter2(context);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            addAdjustable(compoFilter2);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // CompoFilter2 is added after the unsharp mask, so it receives the sharpened image as
            // its textureId.
            addFilter(compoFilter2);
            Marker.marker = "a".charAt(0);
        }

        /**
         * Forwards the caller's array reference unchanged. A later write to slot 0 by the owner is
         * therefore seen by CompoFilter2 without calling this again.
         */
        public void setTargets(int[] targetFramebuffers) {
            Marker.marker = "a".charAt(0);
            if (compoFilter2 != null) {
                Marker.marker = "a".charAt(0);
                compoFilter2.setTargets(targetFramebuffers);
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }
    }

    /**
     * Three single-pass shaders. The addFilter calls, not the construction order, decide the draw
     * order: the lookup filter, then Filter2, then Filter3.
     */
    public static class FilterGroup123 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
        private final LookupFilter lookupFilter;
        private final Filter3 filter3;
        private final Filter2 filter2;

        public FilterGroup123(Context context) {
            super();
            Marker.marker = "a".charAt(0);
            // The lookup table is the drawable resource, and the three float arguments are passed
            // to LookupFilter as given.
            lookupFilter = new LookupFilter(context, R.drawable.artfilter_vamvaki, 0.0f, 0.8f, 0.15f);
            Marker.marker = "a".charAt(0);
            filter2 = new Filter2(context);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            filter3 = new Filter3(context);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            addFilter(lookupFilter);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            addFilter(filter2);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            addFilter(filter3);
            Marker.marker = "a".charAt(0);
        }
    }

    /**
     * A five-stage composite. multiPassFilter and blurFilter each read the input into their own
     * texture. filter9 combines those two textures, filter10 adjusts the result, and filter11
     * applies a lookup texture and writes into the target framebuffer. The base shaders only copy
     * inputImageTexture through.
     */
    public static class CompoFilter2 extends GlImageFilter.AdjustableFilter {
        /**
         * Comes from a factory with the argument 2.0f. It writes into framebuffer0 during the
         * first pass.
         */
        private MultiPassFilter multiPassFilter;
        /**
         * Reads the original input in the second pass and writes into framebuffer1.
         */
        private BlurFilter blurFilter;
        /**
         * Receives two textures in the third pass: texture0 through draw() and texture1 through
         * onDraw().
         */
        private Filter9 filter9;
        /**
         * Also the delegate set in the constructor. In onDraw it reads texture2 and renders into
         * framebuffer3.
         */
        private Filter10 filter10;
        /**
         * The last pass. It reads texture3 and renders into targetFramebuffers[0].
         */
        private Filter11 filter11;
        /**
         * Stays null until setTargets runs. onDraw reads slot 0 on every frame, so setTargets has
         * to be called before the first draw; CompoFilter1.setOutputSize makes that call.
         */
        private int[] targetFramebuffers;
        /**
         * Each framebuffer/texture pair starts as -1, is filled by setOutputSize and is deleted
         * and nulled by onDestroyed. Pair 0 holds the multiPassFilter result.
         */
        private int[] framebuffer0 = {-1};
        private int[] texture0 = {-1};
        /**
         * Pair 1 holds the blurFilter result, taken from the same input as pair 0.
         */
        private int[] framebuffer1 = {-1};
        private int[] texture1 = {-1};
        /**
         * Pair 2 holds filter9's combination of texture0 and texture1.
         */
        private int[] framebuffer2 = {-1};
        private int[] texture2 = {-1};
        /**
         * Pair 3 holds filter10's output, which filter11 then reads.
         */
        private int[] framebuffer3 = {-1};
        private int[] texture3 = {-1};

        public CompoFilter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // filter10 is only the delegate below. It, multiPassFilter, blurFilter, filter9
            // and filter11 are not children, so this class calls their onInit, onInitialized,
            // setOutputSize and onDestroyed itself and draws them itself. A new sub-filter of that
            // kind needs the same calls in each of these methods.
            multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 2.0f);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // The two float arguments are passed to BlurFilter as given.
            blurFilter = new BlurFilter(context, -4.0f, 1.0f);
            Marker.marker = "a".charAt(0);
            filter9 = new Filter9(context);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter10 = new Filter10(context);
            Marker.marker = "a".charAt(0);
            // The delegate is the same filter10 instance that onDraw calls directly in the fourth
            // pass.
            setDelegate(filter10);
            Marker.marker = "a".charAt(0);
            filter11 = new Filter11(context);
        }

        /**
         * super runs first, then each held sub-filter in the same order that onDraw uses them. The
         * order can matter if a sub-filter relies on state that an earlier one set up.
         */
        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            multiPassFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            blurFilter.onInitialized();
            Marker.marker = "a".charAt(0);
            filter9.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter10.onInitialized();
            Marker.marker = "a".charAt(0);
            filter11.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
        }

        /**
         * Stores the reference, not a copy, so a later change to the array's slot 0 is picked up
         * on the next onDraw.
         */
        public void setTargets(int[] targetFramebuffers) {
            this.targetFramebuffers = targetFramebuffers;
        }

        /**
         * The base program is built first, then each of the five sub-filter programs. Every one of
         * them creates GL objects, so this runs with the GL context current.
         */
        @Override
        public void onInit() {
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            super.onInit();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            multiPassFilter.onInit();
            Marker.marker = "a".charAt(0);
            blurFilter.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter9.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter10.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter11.onInit();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        /**
         * Destroys the five sub-filters, each after a null check, and then deletes the four
         * framebuffer/texture pairs. For each pair the texture is deleted before its framebuffer.
         */
        @Override
        public void onDestroyed() {
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            if (multiPassFilter != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
                multiPassFilter.onDestroyed();
            }
            Marker.marker = "a".charAt(0);
            if (blurFilter != null) {
                Marker.marker = "a".charAt(0);
                blurFilter.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (filter9 != null) {
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
                filter9.onDestroyed();
            }
            Marker.marker = "a".charAt(0);
            if (filter10 != null) {
                Marker.marker = "a".charAt(0);
                filter10.onDestroyed();
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            if (filter11 != null) {
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                Marker.marker = "a".charAt(0);
                filter11.onDestroyed();
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            if (texture0 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(texture0.length, texture0, 0);
                Marker.marker = "a".charAt(0);
                // Nulling each array makes a repeated onDestroyed skip that pair's delete.
                texture0 = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            if (framebuffer0 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebuffer0.length, framebuffer0, 0);
                Marker.marker = "a".charAt(0);
                framebuffer0 = null;
            }
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            if (texture1 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(texture1.length, texture1, 0);
                Marker.marker = "a".charAt(0);
                texture1 = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
            }
            Marker.marker = "a".charAt(0);
            if (framebuffer1 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebuffer1.length, framebuffer1, 0);
                Marker.marker = "a".charAt(0);
                framebuffer1 = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (texture2 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(texture2.length, texture2, 0);
                Marker.marker = "a".charAt(0);
                texture2 = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (framebuffer2 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebuffer2.length, framebuffer2, 0);
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
                framebuffer2 = null;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (texture3 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteTextures(texture3.length, texture3, 0);
                Marker.marker = "a".charAt(0);
                texture3 = null;
                Marker.marker = "a".charAt(0);
                GalleryApplication.pageState = 1;
                Marker.marker = "a".charAt(0);
                GalleryApplication.dialogState = 2;
                Marker.marker = "a".charAt(0);
            }
            Marker.marker = "a".charAt(0);
            if (framebuffer3 != null) {
                Marker.marker = "a".charAt(0);
                GLES20.glDeleteFramebuffers(framebuffer3.length, framebuffer3, 0);
                Marker.marker = "a".charAt(0);
                framebuffer3 = null;
                Marker.marker = "a".charAt(0);
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            Marker.marker = "a".charAt(0);
            // The base filter is sized before the five sub-filters and before the four
            // framebuffers are allocated.
            super.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            multiPassFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            blurFilter.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter9.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter10.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            filter11.setOutputSize(width, height);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // All four intermediate framebuffers take the output size. A 1080 by 1920 output gives
            // four 1080x1920 textures. onDraw sets the viewport from outputWidth and outputHeight,
            // so those fields and these sizes are expected to agree. Only framebuffer0 gets
            // GlImageFilter.glExtensionsSupported passed through.
            AllUtils.GlUtils.createFramebuffers(width, height, framebuffer0, texture0, GlImageFilter.glExtensionsSupported);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebuffer1, texture1);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebuffer2, texture2);
            Marker.marker = "a".charAt(0);
            AllUtils.GlUtils.createFramebuffers(width, height, framebuffer3, texture3);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
        }

        // Four offscreen passes, then filter11 renders into the target framebuffer.
        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);
            // Pass one: multiPassFilter reads the original input textureId and writes into
            // framebuffer0/texture0. A pass reads only textures written by earlier passes, never
            // the texture attached to the framebuffer it renders into.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer0[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.marker = "a".charAt(0);
            // Each intermediate target is cleared to fully transparent black, so areas that a pass
            // does not draw stay at zero alpha.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // multiPassFilter is also given the framebuffer id explicitly, in addition to the bind
            // above. blurFilter in pass two gets only the bind.
            multiPassFilter.setOutputFramebuffer(framebuffer0[0]);
            Marker.marker = "a".charAt(0);
            // The input is textureId, which is the image that the unsharp mask produced earlier in
            // FilterGroup4_11.
            multiPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Pass two: blurFilter also reads the original input, not the result of pass one,
            // and writes into framebuffer1/texture1.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer1[0]);
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            // Reads textureId again, so passes one and two are independent of each other and both
            // start from the same image.
            blurFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // Pass three has no glViewport call of its own. The viewport set in pass two, also
            // outputWidth by outputHeight, still applies.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer2[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // filter9.draw receives pass one's texture together with the rotation and flip state
            // inherited by this filter. This call comes before onDraw, which supplies pass two's
            // texture and does the render.
            filter9.draw(texture0[0], rotation, flipHorizontal, flipVertical);
            Marker.marker = "a".charAt(0);
            // Renders into framebuffer2, which is still bound. Neither of the textures it reads is
            // attached to that framebuffer.
            filter9.onDraw(texture1[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Pass four: filter10, the delegate, reads the combined texture2 and writes into
            // framebuffer3.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer3[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            filter10.onDraw(texture2[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            Marker.marker = "a".charAt(0);
            // This is the id that CompoFilter1 created and shared through setTargets. filter11's
            // output therefore becomes CompoFilter1's textures[0] rather than going to the screen.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFramebuffers[0]);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            GLES20.glViewport(0, 0, outputWidth, outputHeight);
            Marker.marker = "a".charAt(0);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // filter11 samples texture3 as its main input, plus its own lookup texture on unit 3.
            filter11.onDraw(texture3[0], cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Unbinding leaves framebuffer 0 bound. CompoFilter1 then rebinds to the shared static
            // target only when that target is not -1.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * A single-pass adjustable filter. Its fragment shader comes from an asset and receives one
     * float uniform, u_Brightness, on every draw.
     */
    public static class Filter10 extends GlImageFilter.AdjustableFilter {
        /**
         * Loaded once, when the class is initialized, and shared by every instance. The
         * application returned by GalleryApplication.getApplication() must already exist by the
         * time this class is first used.
         */
        private static String shaderCode = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter8/filter10.glsl");
        /**
         * The uniform location. It is valid only after onInit has built the program.
         */
        private int brightnessLocation;
        /**
         * Stays 0.0 until setStrength is called; onDrawArraysPre uploads whatever value it holds
         * at draw time.
         */
        private float brightnessValue = 0.0f;

        public Filter10(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderCode);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            Marker.marker = "a".charAt(0);
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // The value is uploaded on every draw, so a setStrength call takes effect on the next
            // frame without any re-initialization.
            GLES20.glUniform1f(brightnessLocation, brightnessValue);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Looked up after super.onInit, because program is created there.
            brightnessLocation = GLES20.glGetUniformLocation(program, "u_Brightness");
            Marker.marker = "a".charAt(0);
        }

        /**
         * Maps the strength through interpolate into the range -0.1 to 0.1. This is the only place
         * brightnessValue changes.
         */
        @Override
        public void setStrength(int strength) {
            brightnessValue = interpolate(strength, -0.1f, 0.1f);
        }

        /**
         * Returns 1.0 no matter what alpha the owning group sets on its adjustables.
         */
        @Override
        public float getAlpha() {
            return 1.0f;
        }

        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
    }

    /**
     * A two-texture pass. The main input comes from the base class, and a lookup texture decoded
     * from a drawable is bound to texture unit 3 as inputImageTexture2.
     */
    public static class Filter11 extends GlImageFilter {
        /**
         * Stays -1 until a texture id is stored, and goes back to -1 when onDestroyed runs.
         */
        public int lookupTexture = -1;
        /**
         * Kept so that onDestroyed can recycle the decoded bitmap.
         */
        private Bitmap lookupBitmap;
        private int lookupTextureLocation;
        private static String shaderCode = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter3/filter11.glsl");

        public Filter11(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderCode);
            Marker.marker = "a".charAt(0);
            // The bitmap is decoded in the constructor. setLookupBitmap queues the texture upload
            // with runOnDraw instead of calling GL here.
            setLookupBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.artfilter3_lookup_paper));
        }

        @Override
        protected void onDrawArraysPre() {
            Marker.marker = "a".charAt(0);
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // Unit 3 here and the value 3 in glUniform1i below have to stay equal, or the sampler
            // reads whatever is bound on another unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTexture);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GLES20.glUniform1i(lookupTextureLocation, 3);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void onInit() {
            Marker.marker = "a".charAt(0);
            super.onInit();
            Marker.marker = "a".charAt(0);
            // Looked up after super.onInit, because that is where the program is created.
            lookupTextureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        }

        /**
         * Recycles the bitmap only if it is still live, then deletes the lookup texture and resets
         * the id to -1.
         */
        @Override
        public void onDestroyed() {
            super.onDestroyed();
            Marker.marker = "a".charAt(0);
            if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);
                lookupBitmap.recycle();
                Marker.marker = "a".charAt(0);
                lookupBitmap = null;
            }
            Marker.marker = "a".charAt(0);
            GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            lookupTexture = -1;
        }

        /**
         * Three cases. A null bitmap is stored and nothing is queued. A recycled non-null bitmap
         * leaves every field unchanged. Any other bitmap is stored, and a FilterTextureLoader for
         * it is queued through runOnDraw.
         */
        public void setLookupBitmap(Bitmap bitmap) {
            Marker.marker = "a".charAt(0);
            if (bitmap == null || !bitmap.isRecycled()) {
                Marker.marker = "a".charAt(0);
                lookupBitmap = bitmap;
                Marker.marker = "a".charAt(0);
                if (lookupBitmap == null) {
                    Marker.marker = "a".charAt(0);
                    return;
                }
                runOnDraw(new FilterTextureLoader(this, bitmap));
                return;
            }
            Marker.marker = "a".charAt(0);
        }
    }

    /**
     * A two-texture pass on the FilterBase path. onDrawArraysPre binds the inherited textureId
     * field to unit 3 as inputImageTexture2, next to the main input that onDraw supplies.
     */
    public static class Filter12 extends AllUtils.FilterBase {
        private static String shaderCode = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter8/filter12.glsl");

        public Filter12(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", shaderCode);
        }

        @Override
        protected void onDrawArraysPre() {
            Marker.marker = "a".charAt(0);
            // Unit 3 and the value 3 passed to glUniform1i have to change together.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            // textureId here is the field inherited from FilterBase, not a parameter of this
            // method.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GLES20.glUniform1i(inputTexture2Handle, 3);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void onInit() {
            Marker.marker = "a".charAt(0);
            // super.onInit() is not called. The program, every handle the draw path uses, and the
            // initialized flag are all set here, followed by the extra inputImageTexture2 handle
            // and initBuffers.
            program = AllUtils.GlUtils.createProgram(vertexShader, fragmentShader);
            Marker.marker = "a".charAt(0);
            positionHandle = GLES20.glGetAttribLocation(program, "position");
            Marker.marker = "a".charAt(0);
            inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
            Marker.marker = "a".charAt(0);
            textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            Marker.marker = "a".charAt(0);
            initialized = true;
            Marker.marker = "a".charAt(0);
            // The second sampler handle is read after the program exists. initBuffers runs last,
            // once every handle is known.
            inputTexture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            Marker.marker = "a".charAt(0);
            initBuffers();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void draw(int texture, AllUtils.GlUtils.RenderParams rotation, boolean flipH, boolean flipV) {
            super.draw(texture, rotation, flipH, flipV);
        }
    }

    /**
     * A single-pass shader loaded from an asset. It has no uniforms of its own, and every override
     * passes straight to the base class.
     */
    public static class Filter3 extends GlImageFilter {
        private static String shaderCode = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter3/filter3.glsl");

        public Filter3(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderCode);
        }

        @Override
        public void onInitialized() {
            Marker.marker = "a".charAt(0);
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            Marker.marker = "a".charAt(0);
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
        }
    }

    /**
     * A single-pass shader whose u_Size uniform receives the current output size on every draw.
     */
    public static class Filter2 extends GlImageFilter {
        private static String shaderCode = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter3/filter2.glsl");
        private int sizeLocation;
        public int textureId = -1;

        public Filter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderCode);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Sends the size as floats: an output of 1080 by 1920 becomes (1080.0, 1920.0).
            // Because it is uploaded on each draw, a later setOutputSize is picked up on the next
            // frame.
            GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }

        @Override
        public void onInit() {
            super.onInit();
            Marker.marker = "a".charAt(0);
            GalleryApplication.pageState = 1;
            Marker.marker = "a".charAt(0);
            GalleryApplication.dialogState = 2;
            Marker.marker = "a".charAt(0);
            // Looked up after super.onInit, because program is built there; onDrawArraysPre
            // depends on this location.
            sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
            Marker.marker = "a".charAt(0);
            Marker.marker = "a".charAt(0);
        }
    }
}
