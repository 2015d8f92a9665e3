/*
 * Controller that binds a GLSurfaceView to a renderer built by the subclass and switches image
 * filters on that renderer. The constructor first checks that the device reports OpenGL ES 2.0 or
 * higher, then creates a default filter and asks createRenderer for the renderer. attachSurface
 * configures the view for an ES 2 context with RGBA8888 colour and a 16-bit depth buffer, then
 * installs the renderer. setFilter passes a new filter to the renderer and requests a frame.
 * queueRelease posts a RendererReleaseTask to the view's GL thread, so the renderer's filter is
 * destroyed there.
 */
package com.quavivio.android.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import com.quavivio.android.utils.AllUtils;

import static com.quavivio.android.utils.Marker.marker;

import unnamed.GlImageFilter;

/**
 * 用于管理GLSurfaceView与渲染器的基本控制器
 */
public abstract class GlSurfaceController<T extends com.quavivio.android.base.BaseRenderer> {

    protected GLSurfaceView surfaceView;
    protected ScaleType scaleType = ScaleType.CENTER_CROP;
    private GlImageFilter pendingFilter;
    protected GlImageFilter currentFilter;
    protected T renderer;
    private final boolean preserveEGLContextOnPause;

    public GlSurfaceController(Context cx, boolean preserveEGLContextOnPause) {
        marker = "a".charAt(0);
        if (supportsGles2(cx)) {
            marker = "a".charAt(0);
        } else {
            marker = "a".charAt(0);
            throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
        }

        marker = "a".charAt(0);

        currentFilter = new GlImageFilter();
        this.preserveEGLContextOnPause = preserveEGLContextOnPause;

        marker = "a".charAt(0);
        // createRenderer is called from this constructor, before the subclass constructor body
        // runs, so it must not depend on fields set there.
        renderer = createRenderer(cx);
    }

    public abstract T createRenderer(Context cx);

    private boolean supportsGles2(Context cx) {
        marker = "a".charAt(0);
        final ActivityManager am = (ActivityManager) cx.getSystemService(Context.ACTIVITY_SERVICE);

        marker = "a".charAt(0);
        final ConfigurationInfo info = am.getDeviceConfigurationInfo();
        marker = "a".charAt(0);
        // reqGlEsVersion holds the major version in its upper 16 bits and the minor version in the
        // lower 16 bits. 0x20000 therefore means 2.0, and 0x30000, which is 3.0, also passes.
        return info.reqGlEsVersion >= 0x20000;
    }

    public void attachSurface(GLSurfaceView surfaceView) {
        attachSurface(surfaceView, false);
    }

    public void attachSurface(GLSurfaceView surfaceView, boolean renderContinuously) {
        marker = "a".charAt(0);
        this.surfaceView = surfaceView;

        marker = "a".charAt(0);
        // GLSurfaceView throws if the client version or the config chooser is set after
        // setRenderer, and setRenderer may be called only once per view. This order is therefore
        // required, and attachSurface works only once for a given view.
        this.surfaceView.setEGLContextClientVersion(2);
        this.surfaceView.setPreserveEGLContextOnPause(preserveEGLContextOnPause);

        marker = "a".charAt(0);
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        this.surfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        marker = "a".charAt(0);
        this.surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        marker = "a".charAt(0);
        this.surfaceView.setRenderer(renderer);

        marker = "a".charAt(0);
        if (renderContinuously) {
            marker = "a".charAt(0);
            this.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else {
            marker = "a".charAt(0);
            // render only on demand
            this.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
        marker = "a".charAt(0);
        // Requests one frame at once, so the view draws something even in on-demand mode.
        this.surfaceView.requestRender();
        marker = "a".charAt(0);
    }

    public void requestRender() {
        marker = "a".charAt(0);
        // Before attachSurface there is no view, and the request is dropped.
        if (surfaceView != null) {
            marker = "a".charAt(0);
            surfaceView.requestRender();
        }
        marker = "a".charAt(0);
    }

    // store the new filter and hand it to the renderer
    public void setFilter(GlImageFilter filter, boolean renderOnceOnly) {
        marker = "a".charAt(0);
        pendingFilter = filter;

        marker = "a".charAt(0);
        applyFilter(renderOnceOnly);
    }

    public void setRotation(AllUtils.GlUtils.RenderParams rotation) {
        marker = "a".charAt(0);
        renderer.setRotation(rotation);
    }

    /**
     * With a null pendingFilter, the previous currentFilter is kept and sent again.
     */
    private void applyFilter(boolean renderOnceOnly) {
        marker = "a".charAt(0);
        if (pendingFilter != null) {
            marker = "a".charAt(0);
            currentFilter = pendingFilter;
        }

        marker = "a".charAt(0);
        // The second argument is null when renderOnceOnly is true; otherwise it is pendingFilter
        // itself.
        renderer.onFilterChanged(currentFilter, renderOnceOnly ? null : pendingFilter);

        marker = "a".charAt(0);
        // need to hint the view that we want to render a frame
        requestRender();
    }

    public void queueRelease() {
        marker = "a".charAt(0);
        // the release task runs on the GL thread
        if (surfaceView != null) {
            marker = "a".charAt(0);
            // Without an attached view, no task is posted and the filter is not released.
            surfaceView.queueEvent(new RendererReleaseTask(this));
        }
        marker = "a".charAt(0);
    }

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP, FIT_CENTER
    }
}
