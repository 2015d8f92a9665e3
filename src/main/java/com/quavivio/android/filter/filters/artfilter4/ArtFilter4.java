/*
 * Builds a layered image effect on OpenGL ES 2.0 out of nested filter stages that render into
 * offscreen framebuffers. ArtFilter4 renders the input twice, each time into its own framebuffer.
 * The first render goes through CompoFilter1, a group of Filter1, an unsharp mask and
 * CompoFilter2's multi-pass, blur, colour and chalk chain. The second goes through the saturation
 * Filter9. Filter10 then combines both results, and a plain GlImageFilter draws the combination to
 * the default framebuffer or to GlImageFilter.targetFramebuffer. Each composite forwards onInit,
 * onInitialized, setOutputSize and onDestroyed to its stages and owns the framebuffer and texture
 * id pairs it renders through, which setOutputSize creates and onDestroyed deletes.
 */
package com.quavivio.android.filter.filters.artfilter4;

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

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class ArtFilter4 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

    /**
     * Each stage output has a one-element framebuffer array and a matching one-element texture
     * array; -1 is the starting value, and onDestroyed replaces each array with null.
     */
    private int[] secondTextures = new int[]{-1};
    private int[] finalFramebuffers = new int[]{-1};
    private int[] finalTextures = new int[]{-1};
    private int[] firstFramebuffers = new int[]{-1};
    private int[] firstTextures = new int[]{-1};
    private int[] secondFramebuffers = new int[]{-1};

    /**
     * firstStage and secondStage both read the original input texture, thirdStage reads both of
     * their outputs, and finalStage reads thirdStage's output.
     */
    private CompoFilter1 firstStage;
    private Filter9 secondStage;
    private Filter10 thirdStage;
    private GlImageFilter finalStage;

    public ArtFilter4(final Context context) {
        firstStage = new CompoFilter1(context);
        secondStage = new Filter9(context);
        // The stages are held in fields rather than passed to addFilter, and every lifecycle call
        // below is forwarded to them explicitly. Only secondStage is registered as adjustable at
        // this level; the adjustable Filter1 is registered inside CompoFilter1.
        addAdjustable(secondStage);
        setAlpha(60);
        thirdStage = new Filter10(context);
        finalStage = new GlImageFilter();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        firstStage.onInitialized();
        secondStage.onInitialized();
        thirdStage.onInitialized();
        finalStage.onInitialized();
    }

    @Override
    public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // The framebuffer arrays become null only in onDestroyed, so a draw after destruction
        // returns without touching GL.
        if (firstFramebuffers == null || secondFramebuffers == null || finalFramebuffers == null) return;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFramebuffers[0]);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Setting this every frame makes CompoFilter2's chalk pass bind firstFramebuffers[0], so
        // firstTextures[0] holds the first-stage result; CompoFilter2.onDraw would throw
        // NullPointerException if its output framebuffers had never been set.
        firstStage.setOutputFramebuffers(firstFramebuffers);
        firstStage.onDraw(texture, vertexBuffer, texCoordBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, secondFramebuffers[0]);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Filter9 reads the original texture, not the first pass, and writes into
        // secondFramebuffers[0], read back below as secondTextures[0].
        secondStage.onDraw(texture, vertexBuffer, texCoordBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, finalFramebuffers[0]);
        GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Combine the output of the first two passes
        thirdStage.draw(secondTextures[0], this.rotation, this.flipHorizontal, this.flipVertical);
        // The first pass result is the main input here. The second pass result is handed over
        // through draw above.
        thirdStage.onDraw(this.firstTextures[0], vertexBuffer, texCoordBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // When targetFramebuffer[0] holds a framebuffer id, the final copy goes there. Otherwise
        // framebuffer 0, bound just above, receives it.
        if (GlImageFilter.targetFramebuffer[0] != -1) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
        }
        // finalStage draws into whichever framebuffer is bound now and keeps the viewport set for
        // the third pass, which has the same outputWidth and outputHeight.
        finalStage.onDraw(this.finalTextures[0], vertexBuffer, texCoordBuffer);
    }

    @Override
    public boolean isReady() {
        // Reports ready without checking whether setOutputSize has created the framebuffers yet.
        return true;
    }

    @Override
    public void onInit() {
        super.onInit();
        firstStage.onInit();
        secondStage.onInit();
        thirdStage.onInit();
        finalStage.onInit();
    }

    @Override
    public boolean isBlurEnabled() {
        // Reports no blur even though CompoFilter2 runs its own BlurFilter internally.
        return false;
    }

    @Override
    public void onDestroyed() {
        // Stages are destroyed first, then each array is deleted by its full length and set to
        // null. The nulls make a second call skip the deletes and make onDraw return early.
        super.onDestroyed();
        if (firstStage != null) {
            firstStage.onDestroyed();
        }
        if (secondStage != null) {
            secondStage.onDestroyed();
        }
        if (thirdStage != null) {
            thirdStage.onDestroyed();
        }
        if (finalStage != null) {
            finalStage.onDestroyed();
        }
        if (firstTextures != null) {
            GLES20.glDeleteTextures(firstTextures.length, firstTextures, 0);
            firstTextures = null;
        }
        if (firstFramebuffers != null) {
            GLES20.glDeleteFramebuffers(firstFramebuffers.length, firstFramebuffers, 0);
            firstFramebuffers = null;
        }
        if (secondTextures != null) {
            GLES20.glDeleteTextures(secondTextures.length, secondTextures, 0);
            secondTextures = null;
        }
        if (this.secondFramebuffers != null) {
            GLES20.glDeleteFramebuffers(this.secondFramebuffers.length, this.secondFramebuffers, 0);
            this.secondFramebuffers = null;
        }
        if (finalTextures != null) {
            GLES20.glDeleteTextures(finalTextures.length, finalTextures, 0);
            finalTextures = null;
        }
        if (this.finalFramebuffers != null) {
            GLES20.glDeleteFramebuffers(this.finalFramebuffers.length, finalFramebuffers, 0);
            finalFramebuffers = null;
        }
    }

    @Override
    public void setOutputSize(int width, int height) {
        // Sizes go to every stage first, then the three framebuffer and texture pairs are created
        // at width by height, matching the viewport onDraw sets from outputWidth and outputHeight.
        super.setOutputSize(width, height);
        firstStage.setOutputSize(width, height);
        secondStage.setOutputSize(width, height);
        thirdStage.setOutputSize(width, height);
        finalStage.setOutputSize(width, height);
        AllUtils.GlUtils.createFramebuffers(width, height, firstFramebuffers, this.firstTextures);
        AllUtils.GlUtils.createFramebuffers(width, height, this.secondFramebuffers, this.secondTextures);
        AllUtils.GlUtils.createFramebuffers(width, height, finalFramebuffers, finalTextures);
    }


    /**
     * First-stage group: Filter1, an UnsharpMaskFilter and CompoFilter2 are added with addFilter
     * in that order, and only Filter1 is registered as adjustable.
     */
    public static class CompoFilter1 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

        private UnsharpMaskFilter unsharpMaskFilter;
        private final Filter1 saturationFilter;
        private final CompoFilter2 chainFilter;

        public CompoFilter1(Context context) {
            super();
            saturationFilter = new Filter1(context);
            addFilter(saturationFilter);
            addAdjustable((GlImageFilter.Adjustable) saturationFilter);

            unsharpMaskFilter = new UnsharpMaskFilter(context, 14f, 0.03f, 1);
            addFilter(unsharpMaskFilter);

            chainFilter = new CompoFilter2(context);
            addFilter(chainFilter);
        }

        /**
         * Only CompoFilter2 receives the target, because its chalk pass is the one that binds the
         * given framebuffer; ArtFilter4 then reads the result as firstTextures[0].
         */
        public void setOutputFramebuffers(int[] framebuffers) {
            if (chainFilter != null) {
                chainFilter.setOutputFramebuffers(framebuffers);
            }
        }
    }

    /**
     * Its own shader is a plain pass-through. Its draw chains the multi-pass, blur, colour and chalk
     * passes through three private framebuffers into the framebuffer given by
     * setOutputFramebuffers.
     */
    public static class CompoFilter2 extends GlImageFilter {

        /**
         * The array is kept from the caller and never created or deleted here; it stays null until
         * setOutputFramebuffers is called.
         */
        private int[] outputFramebuffers;
        private int[] finalTextures = new int[]{-1};
        private MultiPassFilter multiPassFilter;
        /**
         * The first pair holds the multi-pass result, the second the blur result, and the final
         * pair the colour-combined image that the chalk pass reads.
         */
        private int[] firstFramebuffers = new int[]{-1};
        private int[] firstTextures = new int[]{-1};
        private int[] secondFramebuffers = new int[]{-1};
        private int[] secondTextures = new int[]{-1};
        private int[] finalFramebuffers = new int[]{-1};
        private BlurFilter blurFilter;
        private com.quavivio.android.filter.filters.artfilter.common.Filter9 colorFilter;
        private ChalkTextureFilter chalkFilter;

        /**
         * Must be called before onDraw, which binds frameBuffers[0] for the chalk pass; only the
         * reference is stored, so later changes to the caller's array elements are seen here.
         */
        public void setOutputFramebuffers(int[] frameBuffers) {
            this.outputFramebuffers = frameBuffers;
        }

        public CompoFilter2(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
            multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 2f);
            blurFilter = new BlurFilter(context, -4f, 1f);
            colorFilter = new com.quavivio.android.filter.filters.artfilter.common.Filter9(context);
            chalkFilter = new ChalkTextureFilter(context, R.drawable.art_filter_chalk);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            multiPassFilter.onInitialized();
            blurFilter.onInitialized();
            colorFilter.onInitialized();
            chalkFilter.onInitialized();
        }

        @Override
        public void onInit() {
            super.onInit();
            multiPassFilter.onInit();
            blurFilter.onInit();
            colorFilter.onInit();
            chalkFilter.onInit();
        }

        @Override
        public void onDestroyed() {
            super.onDestroyed();
            if (multiPassFilter != null) {
                multiPassFilter.onDestroyed();
            }
            if (blurFilter != null) {
                blurFilter.onDestroyed();
            }
            if (colorFilter != null) {
                colorFilter.onDestroyed();
            }
            if (chalkFilter != null) {
                chalkFilter.onDestroyed();
            }
            if (firstTextures != null) {
                GLES20.glDeleteTextures(firstTextures.length, firstTextures, 0);
                firstTextures = null;
            }
            if (firstFramebuffers != null) {
                GLES20.glDeleteFramebuffers(firstFramebuffers.length, firstFramebuffers, 0);
                firstFramebuffers = null;
            }
            if (secondTextures != null) {
                GLES20.glDeleteTextures(secondTextures.length, secondTextures, 0);
                secondTextures = null;
            }
            if (secondFramebuffers != null) {
                GLES20.glDeleteFramebuffers(secondFramebuffers.length, secondFramebuffers, 0);
                secondFramebuffers = null;
            }
            if (finalTextures != null) {
                GLES20.glDeleteTextures(finalTextures.length, finalTextures, 0);
                finalTextures = null;
            }
            if (finalFramebuffers != null) {
                GLES20.glDeleteFramebuffers(finalFramebuffers.length, finalFramebuffers, 0);
                finalFramebuffers = null;
            }
        }

        @Override
        public void setOutputSize(int width, int height) {
            super.setOutputSize(width, height);
            multiPassFilter.setOutputSize(width, height);
            blurFilter.setOutputSize(width, height);
            colorFilter.setOutputSize(width, height);
            chalkFilter.setOutputSize(width, height);
            // Only the first pair, the one the multi-pass stage renders into, passes
            // glExtensionsSupported to createFramebuffers.
            AllUtils.GlUtils.createFramebuffers(width, height, this.firstFramebuffers, this.firstTextures, GlImageFilter.glExtensionsSupported);
            AllUtils.GlUtils.createFramebuffers(width, height, this.secondFramebuffers, this.secondTextures);
            AllUtils.GlUtils.createFramebuffers(width, height, this.finalFramebuffers, this.finalTextures);
        }

        @Override
        public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
            // The multi-pass and blur passes both read the same input texture, each into its own
            // framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.firstFramebuffers[0]);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // The multi-pass filter is also given firstFramebuffers[0] as its output framebuffer,
            // besides having it bound here.
            multiPassFilter.setOutputFramebuffer(this.firstFramebuffers[0]);
            multiPassFilter.onDraw(texture, vertexBuffer, texCoordBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.secondFramebuffers[0]);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            blurFilter.onDraw(texture, vertexBuffer, texCoordBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // This pass sets no viewport of its own and relies on the one set for the blur pass,
            // at the same output size.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.finalFramebuffers[0]);
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // colorFilter takes the blur result as its main input and the multi-pass result
            // through draw.
            colorFilter.draw(this.firstTextures[0], this.rotation, this.flipHorizontal, this.flipVertical);
            colorFilter.onDraw(this.secondTextures[0], vertexBuffer, texCoordBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // A clear colour is set but glClear is not called, so the chalk pass draws over the
            // framebuffer's existing contents.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffers[0]);
            GLES20.glViewport(0, 0, this.outputWidth, this.outputHeight);
            GLES20.glClearColor(0, 0, 0, 0);
            chalkFilter.onDraw(this.finalTextures[0], vertexBuffer, texCoordBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    /**
     * Samples a second texture decoded from a drawable alongside the input image: the bitmap's
     * texture is bound to unit 3 as inputImageTexture2 for the shader loaded from assets.
     */
    public static class ChalkTextureFilter extends GlImageFilter.AdjustableFilter {

        private Bitmap bitmap;
        /**
         * Starts at -1; onDrawArraysPre binds whatever value it holds.
         */
        public int textureId = -1;
        private int textureLocation;

        /**
         * Loaded once when the class is initialised, through the application object, so every
         * instance shares the same fragment source.
         */
        private static String shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter8.glsl");

        public ChalkTextureFilter(Context context, int drawableId) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    shaderSource);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            this.setBitmap(bitmap);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            // The unit passed to glUniform1i must stay 3 to match.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
            GLES20.glUniform1i(this.textureLocation, 3);
        }

        /**
         * A recycled bitmap is ignored and leaves the previous one in place. A null bitmap clears
         * the reference and schedules no upload. Any other bitmap is handed to runOnDraw as a
         * TextureUploadTask instead of being uploaded here.
         */
        public void setBitmap(Bitmap bitmap) {
            if (bitmap != null && bitmap.isRecycled()) return;
            this.bitmap = bitmap;
            if (this.bitmap == null) return;
            this.runOnDraw(new TextureUploadTask(this, this.bitmap));
        }

        @Override
        public void onInit() {
            super.onInit();
            // The lookup needs the program from getProgram, so it follows super.onInit.
            this.textureLocation = GLES20.glGetUniformLocation(this.getProgram(), "inputImageTexture2");
        }

        @Override
        public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
            super.onDraw(texture, vertexBuffer, texCoordBuffer);
        }
    }

    /**
     * Two-input stage: inputImageTexture reads the texture passed to onDraw, and
     * inputImageTexture2, on unit 3, reads the textureId field.
     */
    public static class Filter10 extends AllUtils.FilterBase {

        private static String fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter10.glsl");

        public Filter10(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentSource);
        }

        @Override
        protected void onDrawArraysPre() {
            // Does not call super.onDrawArraysPre, so only this second texture binding is made
            // here before drawing.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTexture2Handle, 3);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
        }

        @Override
        public void draw(int texture, AllUtils.GlUtils.RenderParams rotation, boolean flipHorizontal, boolean flipVertical) {
            super.draw(texture, rotation, flipHorizontal, flipVertical);
        }

        @Override
        public void onInit() {
            // Builds the program itself instead of calling super.onInit, looks up
            // inputImageTexture2 besides the usual handles, and sets initialized before
            // initBuffers runs.
            program = AllUtils.GlUtils.createProgram(vertexShader, fragmentShader);
            positionHandle = GLES20.glGetAttribLocation(program, "position");
            inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
            textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
            initialized = true;
            inputTexture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
            initBuffers();
        }

        @Override
        public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
            super.onDraw(texture, vertexBuffer, texCoordBuffer);
        }

    }

    /**
     * Single-input pass whose u_Saturation uniform is set from saturation before every draw. It is
     * a different class from the common-package Filter9 that CompoFilter2 uses as colorFilter.
     */
    public static class Filter9 extends GlImageFilter.AdjustableFilter {

        private int saturationLocation;
        /**
         * 1 is used until setAlpha is first called, which replaces it with a value interpolated
         * between 0 and 2.
         */
        private float saturation = 1f;
        private static String fragmentSource =
                AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter9.glsl");

        public Filter9(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            GLES20.glUniform1f(saturationLocation, saturation);
        }

        @Override
        public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
            super.onDraw(texture, vertexBuffer, texCoordBuffer);
        }

        @Override
        public void onInit() {
            super.onInit();
            saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
        }

        /**
         * Overrides setAlpha to change only the shader's saturation, so the uniform takes the new
         * value at the next onDrawArraysPre.
         */
        @Override
        public void setAlpha(int progress) {
            saturation = this.interpolate(progress, 0.0F, 2.0F);
        }
    }

    /**
     * Saturation and contrast pass with two controls: setAlpha drives u_Saturation between 0 and
     * 2, and setStrength drives u_Contrast between 0.4 and 1.6.
     */
    public static class Filter1 extends GlImageFilter.AdjustableFilter {

        private int saturationLocation;
        private int contrastLocation;
        public int textureId = -1;
        private float saturation = 1;
        /**
         * Start values used until the setters run: saturation 1 and contrast 1.13, both inside
         * their setters' ranges.
         */
        private float contrast = 1.13F;

        private static String fragmentSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter4/filter1.glsl");

        public Filter1(Context context) {
            super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                    fragmentSource);
        }

        @Override
        protected void onDrawArraysPre() {
            super.onDrawArraysPre();
            GLES20.glUniform1f(saturationLocation, saturation);
            GLES20.glUniform1f(contrastLocation, contrast);
        }

        /**
         * Progress is mapped through interpolate between 0.4 and 1.6, and the result is sent as
         * u_Contrast before each draw.
         */
        @Override
        public void setStrength(int progress) {
            contrast = interpolate(progress,0.4F,1.6F);
        }

        @Override
        public void onInit() {
            super.onInit();
            saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
            contrastLocation = GLES20.glGetUniformLocation(getProgram(), "u_Contrast");
        }

        @Override
        public void setAlpha(int progress) {
            saturation = interpolate(progress, 0.0F, 2.0F);
        }

        /**
         * Both getters return the mapped uniform values, not the progress passed to the setters.
         */
        @Override
        public float getStrength() {
            return contrast;
        }

        @Override
        public float getAlpha() {
            return saturation;
        }

        @Override
        public void onDraw(int texture, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
            super.onDraw(texture, vertexBuffer, texCoordBuffer);
        }
    }
}
