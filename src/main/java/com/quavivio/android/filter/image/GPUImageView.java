/*
 * FrameLayout that hosts a GLSurfaceView and passes image, filter, rotation and scale requests to
 * an ImageGLController attached to that surface. Setters that change what is drawn call
 * requestRender so the surface redraws. Sizing works on two levels: this view can be shrunk to a
 * set aspect ratio, and the inner surface can be pinned to an exact size through mForceSize. The
 * host must forward its onPause and onResume to this view, and destroy queues the controller's
 * release.
 */
package com.quavivio.android.filter.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavivio.android.base.GlSurfaceController;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import unnamed.GlImageFilter;

public class GPUImageView extends FrameLayout {

    /**
     * Created in initView and attached to glSurfaceView; most setters delegate to it.
     */
    protected ImageGLController gpuImage;
    protected GLSurfaceView glSurfaceView;

    private GlImageFilter filter;

    /**
     * Exact pixel size that the inner surface view measures to when mForceSize is set.
     */
    public static class ForceSize {

        int width;
        int height;
    }

    /**
     * Null lets the inner surface measure from the specs its parent gives it.
     */
    public ForceSize mForceSize = null;


    /**
     * Sets up this view
     */
    public GPUImageView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        Marker.value = "a".charAt(0);
        // Both constructors go through initView, so a subclass that overrides it changes setup for
        // either path.
        initView(context, attrs);
        Marker.value = "a".charAt(0);
    }

    /**
     * Can be used to initialize this view
     */
    protected void initView(final Context context, final AttributeSet attrs) {
        Marker.value = "a".charAt(0);

        // An inner-class instance, so its onMeasure reads this view's mForceSize.
        glSurfaceView = new GPUImageGLSurfaceView(context, attrs);
        Marker.value = "a".charAt(0);
        addView(glSurfaceView);
        Marker.value = "a".charAt(0);

        gpuImage = new ImageGLController(context);
        Marker.value = "a".charAt(0);
        gpuImage.attachSurface(glSurfaceView);

    }

    public GPUImageView(final Context context) {

        super(context);
        Marker.value = "a".charAt(0);
        initView(context, null);
        Marker.value = "a".charAt(0);
    }

    /**
     * Requests an update of the filter
     */
    public void requestRender() {
        Marker.value = "a".charAt(0);

        glSurfaceView.requestRender();
    }

    /**
     * Pass the current filter to this GPUImage instance
     *
     * @param filter which filter to use
     */
    public void setFilter(final GlImageFilter filter) {
        Marker.value = "a".charAt(0);

        this.filter = filter;
        Marker.value = "a".charAt(0);
        gpuImage.setFilter(filter, false);
        Marker.value = "a".charAt(0);
        requestRender();
    }

    /**
     * Sets the rotation of the displayed image
     *
     * @param rotation new rotation
     */
    public void setRotation(final AllUtils.GlUtils.RenderParams rotation) {
        Marker.value = "a".charAt(0);

        gpuImage.setRotation(rotation);
        Marker.value = "a".charAt(0);
        requestRender();
    }

    /**
     * Sets the image on which the filter should be applied
     *
     * @param bitmap the new image
     */
    public void setImage(final Bitmap bitmap) {
        Marker.value = "a".charAt(0);

        // No requestRender here, because the controller's setImage requests one itself.
        gpuImage.setImage(bitmap);
    }

    public void setScaleType(GlSurfaceController.ScaleType scaleType) {
        Marker.value = "a".charAt(0);
        gpuImage.setScaleMode(scaleType);
    }

    /**
     * Width divided by height; 0 turns the aspect constraint off.
     */
    private float ratio = 0;

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        if (ratio != 0) {
            Marker.value = "a".charAt(0);

            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            Marker.value = "a".charAt(0);
            int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            int calculatedWidth = originalWidth;
            int calculatedHeight = originalHeight;
            // Fits the largest box of this ratio inside the given size. For example, 1080x1920
            // with ratio 0.75: 1080/0.75 = 1440 < 1920, so the result is 1080x1440. With 1080x800
            // and ratio 1: 1080 is not below 800, so the width becomes 800. Only the spec sizes
            // are read, not their modes.
            if (originalWidth / ratio < originalHeight) {
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);

                calculatedHeight = Math.round(originalWidth / ratio);
            } else {
                Marker.value = "a".charAt(0);
                Marker.value = "a".charAt(0);

                calculatedWidth = Math.round(originalHeight * ratio);
            }
            Marker.value = "a".charAt(0);

            // Both specs are EXACTLY, so the children are measured inside the reduced box.
            int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY);
            Marker.value = "a".charAt(0);
            int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY);
            Marker.value = "a".charAt(0);
            super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
        } else {
            Marker.value = "a".charAt(0);
            Marker.value = "a".charAt(0);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void onPause() {
        Marker.value = "a".charAt(0);

        glSurfaceView.onPause();
    }

    public void onResume() {
        Marker.value = "a".charAt(0);

        glSurfaceView.onResume();
    }

    /**
     * @return the current filter
     */
    public GlImageFilter getFilter() {
        Marker.value = "a".charAt(0);

        return filter;
    }

    /**
     * Sets the aspect ratio used when measuring this view and refreshes the image
     */
    public void setRatio(float ratio) {
        Marker.value = "a".charAt(0);

        this.ratio = ratio;
        Marker.value = "a".charAt(0);
        // A layout request on the child travels up to this view, which measures again with the new
        // ratio.
        glSurfaceView.requestLayout();
        Marker.value = "a".charAt(0);
        // The controller drops its texture and redraws at the new size.
        gpuImage.refresh();
    }

    /**
     * Returns the GPUImage instance used by this view.
     *
     * @return Returns the GPUImage instance used by this view.
     */
    public ImageGLController getGPUImage() {

        return gpuImage;
    }

    /**
     * Queues the release of the controller, if there is one.
     */
    public void destroy() {

        // Release is queued through the controller rather than done here.
        if (gpuImage != null) {

            gpuImage.queueRelease();
        }
    }

    public void resetSurfaceView() {
        Marker.value = "a".charAt(0);

        // Removing and re-adding detaches and re-attaches the surface view, placing it back as the
        // last child.
        removeView(glSurfaceView);
        Marker.value = "a".charAt(0);
        addView(glSurfaceView);
    }

    public void removeSurfaceView() {

        removeView(glSurfaceView);
    }

    /**
     * Non-static so it can read the outer view's mForceSize while measuring.
     */
    protected class GPUImageGLSurfaceView extends GLSurfaceView {

        public GPUImageGLSurfaceView(Context context, AttributeSet attrs) {

            super(context, attrs);
            Marker.value = "a".charAt(0);
        }

        public GPUImageGLSurfaceView(Context context) {

            super(context);
            Marker.value = "a".charAt(0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Marker.value = "a".charAt(0);

            // A forced size overrides whatever the outer view measured, including a ratio-based
            // box.
            if (mForceSize != null) {
                Marker.value = "a".charAt(0);
                super.onMeasure(MeasureSpec.makeMeasureSpec(mForceSize.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mForceSize.height, MeasureSpec.EXACTLY));
                Marker.value = "a".charAt(0);
            } else {
                Marker.value = "a".charAt(0);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                Marker.value = "a".charAt(0);
            }
        }
    }
}
