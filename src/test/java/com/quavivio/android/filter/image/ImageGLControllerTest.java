/*
 * Exercises the image filter pipeline offscreen. Every TwoPassBlurFilter variant runs through
 * ImageGLController on a small bitmap, once with GlImageFilter's extension flag on and once off,
 * and the output must keep the input size. A second test plugs a recording GlImageFilter into
 * BitmapImageRenderer to capture the texture coordinates it draws with under CENTER_CROP.
 */
package com.quavivio.android.filter.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import com.quavivio.android.base.GlSurfaceController;
import com.quavivio.android.filter.filters.artfilter.common.TwoPassBlurFilter;

import java.nio.FloatBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GlImageFilter;

@RunWith(RobolectricTestRunner.class)
public class ImageGLControllerTest {

    @Test
    public void everyArtFilterRendersOffscreenAtTheInputSize() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 reports OpenGL
        // ES 2.0 to code that asks the activity manager.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Let the application's extension probe finish: it sets glExtensionsSupported.
        for (int i = 0; i < 500 && !GlImageFilter.hasCachedGlExtensions(); i++) {
            // The probe thread must finish first, or it could overwrite the flag this test sets in
            // the loop below.
            Thread.sleep(10);
        }
        ImageGLController controller = new ImageGLController(context);
        Bitmap photo = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);

        // Both builds: with the half-float extension and without it.
        for (boolean extensions : new boolean[]{true, false}) {
            // Positions 0 to 14 are passed to TwoPassBlurFilter's constructor, one filter variant
            // each.
            for (int position = 0; position < 15; position++) {
                // The flag is set before each filter is built, so every build in this pass sees
                // this pass's value.
                GlImageFilter.glExtensionsSupported = extensions;
                TwoPassBlurFilter filter = new TwoPassBlurFilter(context, position);

                Bitmap result = controller.applyFilter(photo, filter);

                // A 6x4 input is not square, so a result with width and height swapped would fail.
                assertEquals("position " + position, 6, result.getWidth());
                assertEquals("position " + position, 4, result.getHeight());
            }
        }
    }

    @Test
    public void centerCropCutsAWideImageToFillASquareSurface() {
        float[] textureCoords = new float[8];
        GlImageFilter recorder = new GlImageFilter() {
            @Override
            public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
                // Copies the eight texture coordinates that the renderer passes to the draw.
                textureBuffer.get(textureCoords);
            }
        };
        BitmapImageRenderer renderer = new BitmapImageRenderer(recorder);
        renderer.setScaleMode(GlSurfaceController.ScaleType.CENTER_CROP);
        renderer.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), false);
        // On a 100x100 surface, CENTER_CROP scales the 200x100 image to height 100 and width 200.
        // Half of the width falls outside, a quarter on each side, which gives x from 0.25 to 0.75
        // and y from 0 to 1.
        renderer.onSurfaceChanged(null, 100, 100);
        // The surface size was set just before, so the crop is computed against it.
        renderer.onDrawFrame(null);

        // The middle half of the image's width, its whole height.
        assertArrayEquals(new float[]{0.25f, 1, 0.75f, 1, 0.25f, 0, 0.75f, 0}, textureCoords, 1e-6f);
    }
}
