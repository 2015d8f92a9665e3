/*
 * Runs the encrypted filter6 shader with the output width and height in u_Size and a float sigma
 * in u_Sigma, which defaults to 2.0. Both locations are looked up in onInit after super.onInit
 * builds the program. Both values are sent again before every draw, so the sigma given at
 * construction applies to every frame.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class Filter6 extends DecryptGpuImageFilter {
    //浮点数的地址
    private int sigmaLocation;
    //sigma 变量
    private float sigma;
    //size的地址
    private int sizeLocation;

    public Filter6(Context context) {
        this(context, 2.0f);
    }

    public Filter6(Context context, float sigma) {
        super("shader/artfilter/common/filter6.glsl");
        this.sigma = sigma;
    }

    @Override protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        //传递长宽
        GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());
        //传递sigma
        GLES20.glUniform1f(sigmaLocation, sigma);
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
        //地址
        sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
        sigmaLocation = GLES20.glGetUniformLocation(program, "u_Sigma");
    }
}
