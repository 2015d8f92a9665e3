/*
 * Applies the encrypted filter5 shader and hands it the output size as u_Size. onInit looks up the
 * location after super.onInit builds the program, and onDrawArraysPre sets the value before each
 * draw.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class Filter5 extends DecryptGpuImageFilter {
    private int sizeLocation;

    public Filter5(Context context) {
        super("shader/artfilter/common/filter5.glsl");
    }

    @Override protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        //传递参数
        GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());
    }

    @Override public void onInitialized() {
        super.onInitialized();
    }

    @Override public void onDraw(int textureId, FloatBuffer cubeBuffer,
        FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
    }

    @Override public void onInit() {
        super.onInit();
        //获得地址
        sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
    }
}
