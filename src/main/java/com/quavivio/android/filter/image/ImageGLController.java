/*
 * Controller that ties the generic surface controller to BitmapImageRenderer, both to show a
 * bitmap through a filter on screen and to filter a bitmap offscreen. On-screen changes go through
 * the shared renderer field and end with requestRender. applyFilter instead builds its own
 * renderer and a PixelBuffer the size of the bitmap, copies the on-screen flip and scale settings,
 * reads back the result, and then tears down the filter, the texture and the buffer.
 */
package com.quavivio.android.filter.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.base.GlSurfaceController;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import unnamed.GlImageFilter;

public class ImageGLController extends GlSurfaceController<BitmapImageRenderer> 
{

    public ImageGLController(Context context) 
    {

        super(context, false);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
    }

    /**
     * Sets the displayed image to the bitmap and applies the filter
     *
     * @param bitmap the new image
     */
    public void setImage(Bitmap bitmap) 
    {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);

        renderer.setBitmap(bitmap, false);
        Marker.value = "a".charAt(0);
        requestRender();
    }

    @Override
    public BitmapImageRenderer createRenderer(Context context) 
    {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);

        // Takes currentFilter from the base class at the moment the renderer is created.
        return new BitmapImageRenderer(currentFilter);
    }

    /**
     * Creates a new PixelBuffer, applies the supplied bitmap as the image source and then applies the filter
     *
     * @param bitmap the source image
     * @return the processed image as bitmap
     */
    public Bitmap applyFilter(Bitmap bitmap, GlImageFilter filter) 
    {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);

        BitmapImageRenderer imageRenderer = new BitmapImageRenderer(filter);
        Marker.value = "a".charAt(0);
        // Rotation is forced to NORMAL while the flips are copied, so the offscreen result ignores
        // the on-screen rotation but keeps its mirroring.
        imageRenderer.setFlip(AllUtils.GlUtils.RenderParams.NORMAL, renderer.isFlipHorizontal(), renderer.isFlipVertical());
        Marker.value = "a".charAt(0);

        imageRenderer.setScaleMode(scaleType);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);

        // Matches the bitmap's size, so the output has the same pixel dimensions as the input.
        BitmapImageRenderer.PixelBuffer buffer = new BitmapImageRenderer.PixelBuffer(bitmap.getWidth(), bitmap.getHeight());
        Marker.value = "a".charAt(0);
        buffer.setRenderer(imageRenderer);
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);

        imageRenderer.setBitmap(bitmap, false);
        Marker.value = "a".charAt(0);
        // The render and read-back happen here; everything after this line is cleanup.
        Bitmap image = buffer.getBitmap();
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        // The filter passed in is destroyed, so callers should not hand in the filter that is on
        // screen or reuse it afterwards.
        filter.destroy();
        Marker.value = "a".charAt(0);

        imageRenderer.queueTextureDelete();
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        // Released last, after the texture delete has been queued on the renderer it drives.
        buffer.release();
        Marker.value = "a".charAt(0);

        return image;
    }

    public void refresh() 
    {
        Marker.value = "a".charAt(0);
        GalleryApplication.aa = 1;
        Marker.value = "a".charAt(0);
        GalleryApplication.bb = 1;
        Marker.value = "a".charAt(0);
        // Queues a delete of the current texture before the redraw; the image is not changed here.
        renderer.queueTextureDelete();
        Marker.value = "a".charAt(0);
        requestRender();
    }

    public void setScaleMode(GlSurfaceController.ScaleType scaleType)
    {
        // Kept on the controller so that later applyFilter calls copy the same scale mode to their
        // offscreen renderer.
        this.scaleType = scaleType;
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
        renderer.setScaleMode(this.scaleType);

        renderer.queueTextureDelete();
        GalleryApplication.aa = 1;
        GalleryApplication.bb = 1;
        requestRender();
    }
}
