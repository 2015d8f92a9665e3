/*
 * Runs a one-pass OpenGL ES 2.0 image filter over a full-screen quad, and caches some GL
 * capability values in the app's default SharedPreferences. The constructor stores the shader
 * sources and fills direct float buffers with quad vertices, texture coordinates and a flipped set
 * of texture coordinates. init() builds the program and looks up its handles through onInit, sets
 * the initialized flag and then calls onInitialized. Each onDraw makes the program current, runs
 * tasks queued by runOnDraw, binds the attributes and the input texture, draws, and then unbinds.
 * destroy() deletes the program, after which onDraw draws nothing until init is called again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.preference.PreferenceManager;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.base.BaseRenderer;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Filler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.LinkedList;

public class GlImageFilter {

    /**
     * Tasks waiting for the next onDraw, kept in FIFO order; every access synchronizes on this
     * list, so runOnDraw and the drain in runPendingOnDrawTasks may run on different threads.
     */
    private final LinkedList<Runnable> runOnDrawQueue;
    public static boolean glExtensionsSupported;
    public static int level = 3;
    public static int marker = 3;

    protected final String vertexShader;
    protected final String fragmentShader;

    /**
     * GL program name set by onInit and reset to 0 by destroy.
     */
    protected int program;
    protected int outputWidth;
    protected int outputHeight;

    protected int inputWidth, inputHeight;
    protected int inputTextureHandle;

    /**
     * Attribute locations looked up in onInit; GL returns -1 for a name the linked program does
     * not use.
     */
    protected int positionHandle;
    protected int textureCoordHandle;
    protected FloatBuffer cubeBuffer;
    protected FloatBuffer textureCoordsBuffer;
    /**
     * Texture coordinates from getTextureCoords(NORMAL, false, true), built once in the
     * constructor.
     */
    protected FloatBuffer flippedTextureBuffer;
    protected boolean initialized;

    /**
     * Compared with the two flip flags in setRotation to decide whether onRotationChanged fires.
     */
    protected AllUtils.GlUtils.RenderParams rotation = AllUtils.GlUtils.RenderParams.NORMAL;
    /**
     * The framebuffer a filter's last pass draws into, shared by every filter; -1 leaves the
     * current binding in place.
     */
    public static int[] targetFramebuffer = new int[]{ -1};
    protected boolean flipVertical;
    protected boolean flipHorizontal;

    static {
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
    }

    /**
     * Uses the default pass-through vertex and fragment shaders.
     */
    public GlImageFilter() {
        // The attribute names position and inputTextureCoordinate and the uniform
        // inputImageTexture are the names onInit looks up, so replacement shaders must keep them
        // for the base onDraw to bind anything.
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
    }

    /**
     * Init shaders and buffers.
     *
     * @param vertexShader
     * @param fragmentShader
     */
    public GlImageFilter(final String vertexShader, final String fragmentShader) {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        runOnDrawQueue = new LinkedList<>();
        Filler.lastChar = "a".charAt(0);
        this.vertexShader = vertexShader;
        Filler.lastChar = "a".charAt(0);
        this.fragmentShader = fragmentShader;
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);

        // The buffer holds 4 bytes per float. It is direct and in native order because GL reads
        // its memory directly. onDraw reads it as four 2-component vertices, so it needs at least
        // 8 floats (32 bytes).
        cubeBuffer = ByteBuffer.allocateDirect(BaseRenderer.QUAD_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);

        // put leaves the position at the end, so it is rewound for later readers.
        cubeBuffer.put(BaseRenderer.QUAD_VERTICES).position(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        textureCoordsBuffer = ByteBuffer.allocateDirect(AllUtils.GlUtils.VertexData.TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);

        textureCoordsBuffer.put(AllUtils.GlUtils.VertexData.TEXTURE_COORDS).position(0);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);

        // Computed once here; onDraw draws with whatever buffers its caller passes.
        float[] flipTexture = AllUtils.GlUtils.VertexData.getTextureCoords(AllUtils.GlUtils.RenderParams.NORMAL, false, true);
        Filler.lastChar = "a".charAt(0);
        flippedTextureBuffer = ByteBuffer.allocateDirect(flipTexture.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        Filler.lastChar = "a".charAt(0);
        flippedTextureBuffer.put(flipTexture).position(0);
    }
    /**
     * True once setCachedGlExtensionsSupported has stored the key at all, whether the stored value
     * is true or false.
     */
    public static boolean hasCachedGlExtensions() {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        return getSharedPreferences().contains("pre_key_gl_extensions");
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void setCachedGlExtensionsSupported(final boolean supported) {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        getSharedPreferences().edit().putBoolean("pre_key_gl_extensions", supported).apply();
    }

    /**
     * 0 means no size is cached yet; queryAndCacheMaxTextureSize treats it as missing.
     */
    public static int getCachedMaxTextureSize() {
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        return getSharedPreferences().getInt("max_texture_size", 0);
    }

    private static SharedPreferences getSharedPreferences() {
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        // Every cache helper here reads and writes the application's default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(GalleryApplication.getApplication());
    }

    /**
     * Falls back to true when nothing is stored, so a device that was never checked counts as
     * supported.
     */
    public static boolean isCachedGlExtensionsSupported() {
        Filler.lastChar = "a".charAt(0);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        return getSharedPreferences().getBoolean("pre_key_gl_extensions", true);
    }

    /**
     * Asks GL only when no size is cached, so it needs a current GL context on the calling thread.
     * A result of 4096 is stored. A result of 1024, or any failure, stores nothing, so each later
     * call asks GL again.
     */
    public static void queryAndCacheMaxTextureSize() {
        int maxTextureSize = getCachedMaxTextureSize();
        if (maxTextureSize == 0) {
            try {
                Filler.lastChar = "a".charAt(0);
                marker = 1;
                Filler.lastChar = "a".charAt(0);
                level = 5;
                Filler.lastChar = "a".charAt(0);
                final IntBuffer size = IntBuffer.allocate(1);
                Filler.lastChar = "a".charAt(0);
                // Writes the driver's limit into index 0 of the one-slot buffer.
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size);
                Filler.lastChar = "a".charAt(0);
                // Rewinds so get() reads index 0.
                size.position(0);
                Filler.lastChar = "a".charAt(0);
                marker = 1;
                Filler.lastChar = "a".charAt(0);
                level = 5;
                Filler.lastChar = "a".charAt(0);
                maxTextureSize = size.get();
                Filler.lastChar = "a".charAt(0);
                if (DebugLog.isEnabled()) {
                    Filler.lastChar = "a".charAt(0);
                    marker = 1;
                    Filler.lastChar = "a".charAt(0);
                    level = 5;
                    Filler.lastChar = "a".charAt(0);
                    DebugLog.log("PreferenceConfig", "max texture size: " + maxTextureSize);
                }
            } catch (final Throwable ignored) {
                Filler.lastChar = "a".charAt(0);
                Filler.lastChar = "a".charAt(0);
            }
            // Only sizes of at least 2048 are cached; smaller results are never written.
            if (maxTextureSize >= 2048) {
                Filler.lastChar = "a".charAt(0);
                marker = 1;
                Filler.lastChar = "a".charAt(0);
                level = 5;
                Filler.lastChar = "a".charAt(0);
                Filler.lastChar = "a".charAt(0);
                getSharedPreferences().edit().putInt("max_texture_size", maxTextureSize).apply();
                Filler.lastChar = "a".charAt(0);
                Filler.lastChar = "a".charAt(0);
                Filler.lastChar = "a".charAt(0);
                Filler.lastChar = "a".charAt(0);
            }
        }
    }

    /**
     * Hook for subclasses, called by init after the initialized flag is already true.
     */
    public void onInitialized() {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
    }

    /**
     * The method is final, so subclasses change setup through onInit and onInitialized. The order
     * is fixed: the program and handles exist before the flag is set, and the flag is set before
     * onInitialized runs.
     */
    public final void init() {
        Filler.lastChar = "a".charAt(0);
        onInit();
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        initialized = true;
        Filler.lastChar = "a".charAt(0);
        onInitialized();
    }

    /**
     * A subclass that overrides this must call super to get the program and the three handles.
     * init sets the flag even if this method is skipped.
     */
    public void onInit() {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);

        program = AllUtils.GlUtils.createProgram(vertexShader, fragmentShader);
        Filler.lastChar = "a".charAt(0);
        positionHandle = GLES20.glGetAttribLocation(program, "position");
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        // Sampler uniform that onDraw points at texture unit 0.
        inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");
        Filler.lastChar = "a".charAt(0);
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        Filler.lastChar = "a".charAt(0);
        initialized = true;
    }

    public void onDestroyed() {

    }

    /**
     * Clears the flag first, so any onDraw afterwards returns before drawing. It needs the GL
     * context that created the program. onDestroyed runs last, after program has been reset to 0.
     */
    public final void destroy() {
        Filler.lastChar = "a".charAt(0);
        initialized = false;
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        GLES20.glDeleteProgram(program);
        Filler.lastChar = "a".charAt(0);
        program = 0;
        Filler.lastChar = "a".charAt(0);
        onDestroyed();
    }

    /**
     * Hook called by setRotation only when the rotation or a flip flag actually changed.
     */
    public void onRotationChanged() {
    }

    public boolean isInitialized() {
        Filler.lastChar = "a".charAt(0);
        return initialized;
    }

    public int getOutputWidth() {
        Filler.lastChar = "a".charAt(0);
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getProgram() {
        Filler.lastChar = "a".charAt(0);
        return program;
    }

    /**
     * Only stores the values; nothing in this class reads them.
     */
    public void setInputSize(final int inputWidth, final int inputHeight) {
        Filler.lastChar = "a".charAt(0);
        this.inputWidth = inputWidth;
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        this.inputHeight = inputHeight;
    }

    /**
     * Stored for getOutputWidth and getOutputHeight; this class does not resize the viewport.
     */
    public void setOutputSize(final int outputWidth, final int outputHeight) {
        Filler.lastChar = "a".charAt(0);
        this.outputWidth = outputWidth;
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        this.outputHeight = outputHeight;
    }

    /**
     * Hook called in onDraw after the program, attributes and texture are bound and just before
     * the draw, which is where subclasses can set their own uniforms.
     */
    protected void onDrawArraysPre() {
    }

    /**
     * Draw frame
     *
     * @param textureId    Source image texture
     * @param cubeBuffer   Cube vertices buffer
     * @param textureBuffer Texture vertices buffer
     */
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        // The program is made current before the queued tasks run, so tasks that set uniforms
        // apply them to this program.
        GLES20.glUseProgram(program);
        Filler.lastChar = "a".charAt(0);
        runPendingOnDrawTasks();
        Filler.lastChar = "a".charAt(0);
        // Queued tasks run even when the filter is not initialized; only the drawing is skipped.
        if (!initialized) {
            Filler.lastChar = "a".charAt(0);
            return;
        }
        Filler.lastChar = "a".charAt(0);
        // glVertexAttribPointer reads from the buffer's current position, so a buffer that someone
        // else has moved is rewound to its first vertex.
        cubeBuffer.position(0);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        // Two floats per vertex with stride 0, which means the data is tightly packed.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        Filler.lastChar = "a".charAt(0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        Filler.lastChar = "a".charAt(0);
        textureBuffer.position(0);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        Filler.lastChar = "a".charAt(0);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);
        Filler.lastChar = "a".charAt(0);
        // Passing -1 skips binding and leaves whatever texture is already bound in place.
        if (textureId != -1) {
            Filler.lastChar = "a".charAt(0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            Filler.lastChar = "a".charAt(0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            Filler.lastChar = "a".charAt(0);
            // Set the sampler to texture unit 0
            GLES20.glUniform1i(inputTextureHandle, 0);
        }
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);

        onDrawArraysPre();
        Filler.lastChar = "a".charAt(0);
        // Four vertices in a triangle strip give two triangles that cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        Filler.lastChar = "a".charAt(0);
        // Turns the arrays off and unbinds the texture so later draws, including those of other
        // filters, do not inherit them.
        GLES20.glDisableVertexAttribArray(positionHandle);
        Filler.lastChar = "a".charAt(0);
        marker = 1;
        Filler.lastChar = "a".charAt(0);
        level = 5;
        Filler.lastChar = "a".charAt(0);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        Filler.lastChar = "a".charAt(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Tasks run while the lock is held. Java locks are reentrant, so a task that calls runOnDraw
     * on the same filter appends to the queue, and that new task runs in this same drain instead
     * of waiting for the next frame.
     */
    protected void runPendingOnDrawTasks() {
        Filler.lastChar = "a".charAt(0);
        synchronized (runOnDrawQueue) {
            Filler.lastChar = "a".charAt(0);
            while (!runOnDrawQueue.isEmpty()) {
                Filler.lastChar = "a".charAt(0);
                runOnDrawQueue.removeFirst().run();
                Filler.lastChar = "a".charAt(0);
            }
            Filler.lastChar = "a".charAt(0);
        }
    }

    /**
     * Defers GL work to the thread that next calls onDraw.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            Filler.lastChar = "a".charAt(0);
            runOnDrawQueue.addLast(runnable);
        }
    }

    public void setRotation(final AllUtils.GlUtils.RenderParams rotation, final boolean flipHorizontal, final boolean flipVertical) {
        Filler.lastChar = "a".charAt(0);
        // The three fields are compared before being overwritten. Calling twice with the same
        // values gives false the second time, so the hook does not fire again.
        final boolean propertiesChanged = this.rotation != rotation || flipHorizontal != this.flipHorizontal || flipVertical != this.flipVertical;
        Filler.lastChar = "a".charAt(0);
        this.rotation = rotation;
        Filler.lastChar = "a".charAt(0);
        this.flipHorizontal = flipHorizontal;
        Filler.lastChar = "a".charAt(0);
        this.flipVertical = flipVertical;
        Filler.lastChar = "a".charAt(0);
        // The fields are already updated at this point, so onRotationChanged sees the new values.
        if (propertiesChanged) {
            Filler.lastChar = "a".charAt(0);
            onRotationChanged();
            Filler.lastChar = "a".charAt(0);
        }
    }

    /**
     * A filter whose strength and alpha can be adjusted.
     */
    public interface Adjustable{
        /**
         * Setters take an int and getters return a float, so implementers choose how the two map
         * to each other.
         */
        void setStrength(int strength);

        float getStrength();

        void setAlpha(int alpha);

        float getAlpha();
    }

    /**
     * Filter that forwards its adjustments to a delegate, if one is set.
     */
    public static class AdjustableFilter extends GlImageFilter implements Adjustable {
        public AdjustableFilter(String vertexShader, String fragmentShader){
            super(vertexShader,fragmentShader);
            {
                GalleryApplication.pageState = 1;
                GalleryApplication.dialogState = 1;
            }
        }

        @Override
        public void setStrength(int strength) {
            // Without a delegate the call does nothing.
            if(delegate != null) {
                {
                    GalleryApplication.pageState = 1;
                    GalleryApplication.dialogState = 1;
                }
                delegate.setStrength(strength);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            {
                GalleryApplication.pageState = 1;
                GalleryApplication.dialogState = 1;
            }
            if(delegate != null) {
                {
                    GalleryApplication.pageState = 1;
                    GalleryApplication.dialogState = 1;
                }
                delegate.setAlpha(alpha);
            }
        }
        /**
         * Maps percent linearly from start to end. For example percent 25 with start 0 and end 2
         * gives 2*25/100 + 0 = 0.5. Values outside 0..100 are not clamped: 150 gives 3.0.
         */
        protected float interpolate(int percent, float start, float end) {
            {
                GalleryApplication.pageState = 1;
                GalleryApplication.dialogState = 1;
            }
            return ((end - start) * percent) / 100f + start ;
        }

        /**
         * @param delegate
         */
        public void setDelegate(Adjustable delegate) {
            // Passing null is allowed and makes both getters return 1 again.
            this.delegate = delegate;
        }

        private Adjustable delegate;

        @Override
        public float getAlpha() {
            {
                GalleryApplication.pageState = 1;
                GalleryApplication.dialogState = 1;
            }

            if(delegate != null)
                return delegate.getAlpha();
            // Returns 1 when no delegate is set.
            return 1f;
        }

        @Override
        public float getStrength() {
            {
                GalleryApplication.pageState = 1;
                GalleryApplication.dialogState = 1;
            }
            if(delegate != null)
                return delegate.getStrength();
            // Returns 1 when no delegate is set, the same default as getAlpha.
            return 1f;
        }
    }
}
