/*
 * Runs the encrypted filter7 shader with the output size in u_Size, then reads each drawn frame
 * back into a Bitmap.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class Filter7 extends DecryptGpuImageFilter {

    /**
     * size 空间的地址
     */
    private int sizeLocation;

    public Filter7(Context context) {
        super("shader/artfilter/common/filter7.glsl");
    }

    @Override protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());//size
    }

    @Override public void onInitialized() {
        super.onInitialized();
    }

    @Override public void onDraw(int textureId, FloatBuffer cubeBuffer,
        FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);

        // After super.onDraw, glReadPixels copies width×height RGBA pixels from the bound
        // framebuffer, one int per pixel, into a Bitmap of the same size. For example, 1080×1920
        // needs 2,073,600 ints.
        int width = getOutputWidth();
        int height = getOutputHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        IntBuffer pixels = IntBuffer.allocate(width*height);
        GLES20.glReadPixels(0,0, width , height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        bitmap.copyPixelsFromBuffer(pixels);
        Log.d("adsf", "");
    }

    @Override public void onInit() {
        super.onInit();
        //地址
        sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
    }
}
