/*
 * Renders one bitmap as a GL texture through a swappable image filter, placing it on the surface
 * by crop, fit or stretch rules. Bitmap uploads, filter swaps and texture deletion are queued as
 * tasks that run on the GL thread at the start of onDrawFrame; the draw queue runs before drawing
 * and the pending queue after it. Surface changes recompute the fitted view size and the vertex
 * and texture coordinates under stateLock, which also guards the frame-skip flags read in
 * onDrawFrame. PixelBuffer makes an offscreen EGL context current on the thread that builds it,
 * then drives any GLSurfaceView.Renderer from that thread and reads the result back into a Bitmap.
 */
package com.quavivio.android.filter.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.art.photo.editor.android.R;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.base.BaseRenderer;
import com.quavivio.android.base.GlSurfaceController;
import com.quavivio.android.utils.AllUtils;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import unnamed.DebugLog;
import unnamed.GlImageFilter;

public class BitmapImageRenderer extends BaseRenderer {

    /**
     * A value of -1 means no texture is held; releaseFilter deletes the texture only when it is
     * not -1 and then resets it.
     */
    protected int textureId = -1;

    /**
     * Set by setBitmap, with the width one less when odd; while zero, updateVertices keeps both
     * ratios at 1 and setViewSize uses the whole surface.
     */
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * Size of the image fitted inside the surface, handed to the filter as its input size.
     */
    int viewWidth;
    int viewHeight;
    int textureTrimmed;


    public BitmapImageRenderer(GlImageFilter filter) {
        super(filter,false);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Queued bitmap and filter tasks run first, so whatever was set since the last frame is in
        // place before drawing.
        runAll(drawQueue);

        // Skip one frame right after initialization or a size change.
        synchronized (stateLock) {
            // Each flag is cleared on the frame it skips, and the early return also holds back the
            // pending queue until the next frame.
            if (initialized) {
                initialized = false;
                return;
            }
            if (sizeChanged) {
                sizeChanged = false;
                return;
            }
        }

        // The filter draws only while skipDraw is false; both queues run either way.
        if(!skipDraw){
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            filter.onDraw(textureId, vertexBuffer, textureBuffer);
        }

        runAll(pendingQueue);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());
        // Uses the current image size. Example: image 1000x500 on a 1080x1920 surface gives aspect
        // 2.0 >= 0.5625, so view is 1080 by (int)(0.5 + 1.08 * 500) = 540.
        setViewSize(width, height);
        filter.setOutputSize(width, height);
        filter.setInputSize(viewWidth, viewHeight);
        synchronized (stateLock) {
            updateVertices();
            // The next frame is skipped only when preserveAspect is true.
            sizeChanged = preserveAspect;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // The clear colour comes from a colour resource, with each 0 to 255 channel scaled to the
        // 0 to 1 range GL expects.
        int bgColor = GalleryApplication.getApplication().getResources().getColor(R.color.white);
        float red = (1.0f * Color.red(bgColor) / 255);
        float green = (1.0f * Color.green(bgColor) / 255);
        float blue = (1.0f * Color.blue(bgColor) / 255);
        GLES20.glClearColor(red, green, blue, 1f);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        filter.init();
        // A GL context is current on this thread during onSurfaceCreated, so GL limits can be
        // queried here.
        GlImageFilter.queryAndCacheMaxTextureSize();
    }


    @Override
    public void releaseFilter() {
        super.releaseFilter();
        // Deleting a texture needs the GL thread; queueTextureDelete defers it there from other
        // threads.
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

    }

    public void queueTextureDelete() {
        runOnDraw(new TextureDeleteTask(this));
    }

    public void setBitmap(final Bitmap bitmap, boolean recycle) {
        // Null or recycled bitmaps are ignored, keeping the previous size and texture.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        // Odd widths are trimmed by one pixel.
        boolean trimmed = false;
        // Example: a 1001-pixel-wide bitmap gives imageWidth 1000 and trimmed true; the size
        // changes at once on the calling thread, while the upload waits in the draw queue.
        if (bitmap.getWidth() % 2 == 1) {
            trimmed = true;
            imageWidth -= 1;
        }
        runOnDraw(new FilterApplier(this, bitmap, trimmed, recycle));
    }

    @Override
    public void onFilterChanged(final GlImageFilter filter , GlImageFilter keptFilter) {
        runOnDraw(new FilterSwapTask(this, filter, keptFilter));
    }

    @Override
    protected void updateVertices() {
        // For 90 or 270 degree rotation the output sides swap, so the ratios compare the image
        // against the rotated surface.
        float outputWidth = surfaceWidth;
        float outputHeight = surfaceHeight;
        if (rotation == AllUtils.GlUtils.RenderParams.ROTATION_270 || rotation == AllUtils.GlUtils.RenderParams.ROTATION_90) {
            outputWidth = surfaceHeight;
            outputHeight = surfaceWidth;
        }

        float ratio1 = 1.0f;
        float ratio2 = 1.0f;
        float ratioMax;
        int imageWidthNew;
        int imageHeightNew;
        // ratioMax is the larger scale factor, so the scaled image covers the output; ratio1 and
        // ratio2 (each at least 1) say how far it overflows. Example: output 1080x1920, image
        // 1000x1000 gives ratioMax 1.92, scaled 1920x1920, ratio1 about 1.778, ratio2 1.0.
        if (this.imageWidth != 0) {
            ratioMax = outputWidth / imageWidth;
            final float ratioHeight = outputHeight / imageHeight;
            ratioMax = Math.max(ratioMax, ratioHeight);

            imageWidthNew = Math.round(imageWidth * ratioMax);
            imageHeightNew = Math.round(imageHeight * ratioMax);

            ratio1 = imageWidthNew / outputWidth;
            ratio2 = imageHeightNew / outputHeight;
        }

        float[] cube = QUAD_VERTICES;
        float[] textureCords = AllUtils.GlUtils.VertexData.getTextureCoords(rotation, flipHorizontal, flipVertical);
        if (scaleType == GlSurfaceController.ScaleType.CENTER_CROP) {
            // Each side's texture coordinate moves in by half the part that does not fit.
            float distHorizontal = (1 - 1 / ratio1) / 2;
            float distVertical = (1 - 1 / ratio2) / 2;
            textureCords = new float[]{
                    insetTextureCoord(textureCords[0], distHorizontal), insetTextureCoord(textureCords[1], distVertical),
                    insetTextureCoord(textureCords[2], distHorizontal), insetTextureCoord(textureCords[3], distVertical),
                    insetTextureCoord(textureCords[4], distHorizontal), insetTextureCoord(textureCords[5], distVertical),
                    insetTextureCoord(textureCords[6], distHorizontal), insetTextureCoord(textureCords[7], distVertical),
            };
        } else if (scaleType == GlSurfaceController.ScaleType.FIT_CENTER) {
            // The image is fitted inside the surface at its own aspect and centred, and the
            // rectangle becomes the vertex quad; texture coordinates stay uncropped. Example:
            // image 1000x500 on 1080x1920 gives a 1080x540 rectangle with top 690.
            RectF drawRect = new RectF();
            float currentImageWidth = imageWidth;
            float currentImageHeight = imageHeight;
            if (rotation == AllUtils.GlUtils.RenderParams.ROTATION_270 || rotation == AllUtils.GlUtils.RenderParams.ROTATION_90) {
                currentImageWidth = imageHeight;
                currentImageHeight = imageWidth;
            }

            float tempWidth;
            float tempHeight;
            float viewAspectRatio = 1f * surfaceWidth / surfaceHeight;
            float imageAspectRatio = 1f * currentImageWidth / currentImageHeight;

            if (imageAspectRatio >= viewAspectRatio) {
                tempWidth = surfaceWidth;
                tempHeight = 1f * surfaceWidth * currentImageHeight / currentImageWidth;
            } else {
                tempHeight = surfaceHeight;
                tempWidth = 1f * surfaceHeight * currentImageWidth / currentImageHeight;
            }

            float left = (surfaceWidth - tempWidth) / 2;
            float top = (surfaceHeight - tempHeight) / 2;
            drawRect.set(left, top, left + tempWidth, top + tempHeight);
            cube = AllUtils.GlUtils.RectVertices.fromRect(drawRect, surfaceWidth, surfaceHeight, AllUtils.GlUtils.RectVertices.VertexOrder.ABDC);
        } else {
            // Any other scale type divides each vertex x by ratio2 and y by ratio1; with no bitmap
            // both ratios are 1 and the full quad is used.
            cube = new float[]{
                    QUAD_VERTICES[0] / ratio2, QUAD_VERTICES[1] / ratio1,
                    QUAD_VERTICES[2] / ratio2, QUAD_VERTICES[3] / ratio1,
                    QUAD_VERTICES[4] / ratio2, QUAD_VERTICES[5] / ratio1,
                    QUAD_VERTICES[6] / ratio2, QUAD_VERTICES[7] / ratio1,
            };
        }

        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(cube)).position(0);
        ((Buffer) textureBuffer).clear();
        ((Buffer) textureBuffer.put(textureCords)).position(0);
    }

    /**
     * Adding 0.5 before the int cast rounds the derived side to the nearest pixel.
     */
    public void setViewSize(int width, int height) {
        if (imageWidth == 0 || imageHeight == 0) {
            viewWidth = width;
            viewHeight = height;
        } else {
            if (imageWidth * 1f / imageHeight >= width * 1f / height) {
                viewWidth = width;
                viewHeight = (int) (0.5f + ((viewWidth * 1f / imageWidth) * imageHeight));
            } else {
                viewHeight = height;
                viewWidth = (int) (0.5f + ((viewHeight * 1f / imageHeight) * imageWidth));
            }
        }
    }

    /**
     * Offscreen EGL pbuffer of a fixed size whose context belongs to the thread that constructed
     * it.
     */
    public static class PixelBuffer {
        final static String TAG = "PixelBuffer";

        EGL10 egl;
        EGLDisplay display;
        EGLContext context;
        EGLSurface surface;
        EGLConfig eglConfig;
        EGLConfig[] configs;
        GL10 gl;
        String threadName;

        int width;
        int height;
        Bitmap bitmap;
        int stage = 1;
        int glVersion = 3;

        GLSurfaceView.Renderer renderer;

        public PixelBuffer(int width, int height) {

            stage = 1;
            glVersion = 2;
            this.width = width;
            this.height = height;
            int[] version = new int[2];
            stage = 1;
            // The pbuffer is exactly the size of the bitmap that captureBitmap later builds.
            int[] attribList = new int[]{
                    EGL10.EGL_WIDTH, width,
                    EGL10.EGL_HEIGHT, height,
                    EGL10.EGL_NONE
            };
            stage = 1;
            glVersion = 2;
            egl = (EGL10) EGLContext.getEGL();
            display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            stage = 1;
            glVersion = 2;
            egl.eglInitialize(display, version);
            eglConfig = chooseConfig();
            stage = 1;
            glVersion = 2;
            // Client version 2 matches the ES2 renderable type asked for in chooseConfig.
            context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            stage = 1;
            glVersion = 2;
            surface = egl.eglCreatePbufferSurface(display, eglConfig, attribList);
            stage = 1;
            // The context becomes current on this thread, whose name is saved below and checked by
            // setRenderer and getBitmap.
            egl.eglMakeCurrent(display, surface, surface, context);
            // glGetString reads from the current context, so this must follow eglMakeCurrent.
            checkExtensions();
            gl = (GL10) context.getGL();
            stage = 1;
            glVersion = 2;
            threadName = Thread.currentThread().getName();
        }

        private void checkExtensions(){
            String ex = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            stage = 1;
            glVersion = 2;
            DebugLog.d("initOpenglExtentionConfig", ex);
            // Support is set false only when the string is non-empty and lacks the half-float
            // colour buffer extension; an empty or null string counts as supported. The result
            // goes to both the static flag and the cached setter.
            if (!TextUtils.isEmpty(ex) && !ex.contains("GL_EXT_color_buffer_half_float")) {
                DebugLog.d("initOpenglExtentionConfig", "是否支持GL扩展机制 : false");
                GlImageFilter.glExtensionsSupported = false;
                GlImageFilter.setCachedGlExtensionsSupported(false);
            } else {
                DebugLog.d("initOpenglExtentionConfig", "是否支持GL扩展机制 : true");
                GlImageFilter.glExtensionsSupported = true;
                GlImageFilter.setCachedGlExtensionsSupported(true);
            }
        }

        private EGLConfig chooseConfig() {
            stage = 1;
            glVersion = 2;

            // Asks for 8 bits per RGBA channel, no depth or stencil, and ES2 rendering.
            int[] attribList = {
                    EGL10.EGL_DEPTH_SIZE, 0,
                    EGL10.EGL_STENCIL_SIZE, 0,
                    EGL10.EGL_RED_SIZE, 8,
                    EGL10.EGL_GREEN_SIZE, 8,
                    EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8,
                    EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL10.EGL_NONE
            };

            int[] numConfig = new int[1];
            // The first call, with a null array, only counts matching configs; the second fills an
            // array of that size, and the first entry is used.
            egl.eglChooseConfig(display, attribList, null, 0, numConfig);
            stage = 1;

            glVersion = 2;
            int configSize = numConfig[0];
            configs = new EGLConfig[configSize];
            stage = 1;
            glVersion = 2;
            egl.eglChooseConfig(display, attribList, configs, configSize, numConfig);
            stage = 1;
            glVersion = 2;
            return configs[0];
        }

        private void captureBitmap()  {
            stage = 1;
            glVersion = 2;

            int bitmapBuffer[] = new int[width * height];

            IntBuffer intBuffer = IntBuffer.allocate(width * height);
            stage = 1;
            glVersion = 2;
            // RGBA unsigned bytes land four to an int; ARGB_8888 bitmaps hold bytes in RGBA order,
            // so copyPixelsFromBuffer needs no channel swap.
            gl.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer);
            // GL rows start at the bottom, so flip them vertically.
            int offset1, offset2;
            int[] array = intBuffer.array();
            // Example with height 3: source row 0 goes to row 2, row 1 stays, and row 2 goes to
            // row 0.
            for (int i = 0; i < height; i++) {
                offset1 = i * width;
                offset2 = (height - i - 1) * width;
                for (int j = 0; j < width; j++) {
                    bitmapBuffer[offset2 + j] = array[offset1 + j];
                }
            }

            stage = 1;
            glVersion = 2;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(bitmapBuffer));
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
            stage = 1;

            // Threads are matched by name; on a mismatch the renderer is still stored, but its
            // surface callbacks never run.
            if (Thread.currentThread().getName().equals(threadName)) {
                this.renderer.onSurfaceCreated(gl, eglConfig);
                glVersion = 2;
                this.renderer.onSurfaceChanged(gl, width, height);
            } else {
                DebugLog.w(TAG, "setRenderer: This thread does not own the OpenGL context.");
                return;
            }
        }

        public Bitmap getBitmap() {
            if (renderer == null) {
                DebugLog.w(TAG, "getBitmap: Renderer was not set.");
                return null;
            }

            // Two onDrawFrame calls come before the capture, so a renderer that skips one frame,
            // as BitmapImageRenderer does after a size change, has drawn by capture time.
            if (Thread.currentThread().getName().equals(threadName)) {
                stage = 1;
                glVersion = 2;
                renderer.onDrawFrame(gl);
            } else {
                DebugLog.w(TAG, "getBitmap: This thread does not own the OpenGL context.");
                return null;
            }

            renderer.onDrawFrame(gl);
            captureBitmap();
            return bitmap;
        }

        public void release() {
            // Draws two more frames, then tears the context down without capturing.
            destroy(true);
        }

        public void destroy(boolean saveLastFrame) {
            // Requires a renderer to have been set when saveLastFrame is true.
            if (saveLastFrame) {
                renderer.onDrawFrame(gl);
                renderer.onDrawFrame(gl);
            }

            stage = 1;
            glVersion = 2;
            // The context is unbound before the surface and context are destroyed, and the display
            // is terminated last.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            stage = 1;
            glVersion = 2;
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
        }

    }
}
