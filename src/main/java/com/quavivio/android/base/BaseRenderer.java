/*
 * Abstract GLSurfaceView renderer that holds the state shared by concrete renderers: the image
 * filter, surface size, flip and rotation settings, scale type, and direct float buffers for the
 * quad and texture coordinates. The constructor fills the vertex buffer with a full-viewport quad
 * and allocates two texture-coordinate buffers sized like GlUtils.VertexData.VERTICES. It then
 * applies a normal, unflipped rotation, which already calls the subclass's updateVertices. Later
 * rotation or flip changes go through setRotation, which recomputes the vertices each time. Work
 * from other threads is posted with runOnDraw and run by runAll, which drains a queue while
 * holding that queue's lock.
 */
package com.quavivio.android.base;

import android.opengl.GLSurfaceView;

import com.quavivio.android.utils.AllUtils.GlUtils;
import com.quavivio.android.utils.AllUtils.GlUtils.RenderParams;

import static com.quavivio.android.utils.Marker.marker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.GlImageFilter;

/**
 * 由子类实现具体渲染的抽象基础渲染器
 * 实现安卓的 GLSurfaceView.Renderer 作为GLSurfaceView 的交给GL渲染的回调接口
 */
public abstract class BaseRenderer implements GLSurfaceView.Renderer {

    protected boolean flipVertical, flipHorizontal;
    protected RenderParams rotation;
    protected boolean initialized = false;
    protected GlSurfaceController.ScaleType scaleType = GlSurfaceController.ScaleType.CENTER_CROP;

    // the real image filter that does the actual work
    public GlImageFilter filter;
    public int surfaceWidth, surfaceHeight;
    public boolean skipDraw = false;

    public boolean preserveAspect;

    // queues of postponed tasks, accessed under their own locks
    protected final Queue<Runnable> drawQueue;
    protected final Queue<Runnable> pendingQueue;

    // buffers for filtering and rendering
    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer textureBuffer;
    protected final FloatBuffer outputTextureBuffer;

    protected final Object stateLock = new Object();
    // static geometric data
    public static final float[] QUAD_VERTICES = new float[] { -1.0f, -1.0f, // lower left
                                                              1.0f, -1.0f, // lower right
                                                              -1.0f, 1.0f, // upper left
                                                              1.0f, 1.0f // upper right
    };

    protected boolean sizeChanged = false;

    public BaseRenderer(GlImageFilter filter, boolean preserveAspect) {
        marker = "a".charAt(0);
        this.filter = filter;

        marker = "a".charAt(0);
        this.preserveAspect = preserveAspect;

        marker = "a".charAt(0);
        this.drawQueue = new LinkedList<Runnable>();
        marker = "a".charAt(0);
        this.pendingQueue = new LinkedList<Runnable>();

        marker = "a".charAt(0);
        // Each float takes 4 bytes, so the eight quad floats need 32 bytes. OpenGL calls such as
        // glVertexAttribPointer need a direct buffer in native byte order.
        this.vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
                                      .order(ByteOrder.nativeOrder())
                                      .asFloatBuffer();
        marker = "a".charAt(0);
        // position(0) rewinds after the put, so readers start at the first vertex instead of at
        // the end of the data.
        this.vertexBuffer.put(QUAD_VERTICES).position(0);

        marker = "a".charAt(0);
        // Allocated zero-filled; nothing in this class writes to it.
        this.textureBuffer = ByteBuffer.allocateDirect(GlUtils.VertexData.VERTICES.length * 4)
                                       .order(ByteOrder.nativeOrder())
                                       .asFloatBuffer();

        marker = "a".charAt(0);
        this.outputTextureBuffer = ByteBuffer.allocateDirect(GlUtils.VertexData.VERTICES.length * 4)
                                             .order(ByteOrder.nativeOrder())
                                             .asFloatBuffer();

        marker = "a".charAt(0);
        // set default rotation
        setFlip(RenderParams.NORMAL, false, false);
        marker = "a".charAt(0);
    }

    protected abstract void updateVertices();

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        marker = "a".charAt(0);
    }

    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * The queue's lock is held for the whole drain, so runOnDraw callers on other threads wait
     * until the drain ends. Because Java locks are reentrant, a task that adds to the same queue
     * from this thread is run in the same pass.
     */
    protected void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * GlSurfaceController.queueRelease reaches this through RendererReleaseTask on the view's GL
     * thread.
     */
    public void releaseFilter() {
        marker = "a".charAt(0);
        filter.destroy();
    }

    /**
     * GlSurfaceController passes null as keptFilter when a render-once-only change is requested,
     * and otherwise the filter it was just given.
     */
    public abstract void onFilterChanged(GlImageFilter filter, GlImageFilter keptFilter);

    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    /**
     * Only stores the type; unlike setRotation, it does not recompute the vertices.
     */
    public void setScaleMode(GlSurfaceController.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The vertices are recomputed at once from this rotation and the flip flags already stored.
     */
    public void setRotation(RenderParams rotation) {
        this.rotation = rotation;
        updateVertices();
    }

    /**
     * The flip flags are stored first so that updateVertices, called from setRotation, sees the
     * new values.
     */
    public void setFlip(RenderParams rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        setRotation(rotation);
    }

    /**
     * The task is only queued here; it runs later, when drawQueue is drained with runAll.
     */
    public void runOnDraw(Runnable runnable) {
        synchronized (drawQueue) {
            this.drawQueue.add(runnable);
        }
    }

    /**
     * A coordinate of 0 moves in to distance and any other to 1 - distance, so with distance 0.25
     * the edges 0 and 1 become 0.25 and 0.75.
     */
    protected float insetTextureCoord(final float coordinate, final float distance) {
        return (coordinate != 0 ? 1.0f - distance : distance);
    }
}
