/*
 * A two-input filter built directly on AllUtils.FilterBase, not on the decrypting base. The
 * filter9 fragment shader is read from assets once, when the class loads, and paired with a
 * pass-through vertex shader. onInit builds the program and fetches its handles, including the
 * second sampler inputImageTexture2. onDrawArraysPre binds textureId to unit 3 and sends u_Size
 * and u_Sigma, and onDraw reads the result back into a Bitmap.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class Filter9 extends AllUtils.FilterBase {
    /**
     * This is static, so every instance shares the one asset read.
     */
    private static String fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),
        "shader/artfilter/common/filter9.glsl");
    //滤镜参数
    private int sizeLocation;
    private int sigmaLocation;
    private float sigma;

    public Filter9(Context context) {
        this(context, 2.0f);
    }

    public Filter9(Context context, float sigma) {
        super("attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}", fragmentShaderSource);
        this.sigma = sigma;
    }

    /**
     * super.onDrawArraysPre is not called, so only the bindings and uniforms set here take effect
     * before the draw.
     */
    @Override protected void onDrawArraysPre() {
        //绑定第二个输入纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The index 3 must match GL_TEXTURE3 activated above, so change both together.
        GLES20.glUniform1i(inputTexture2Handle, 3);

        //传输图像尺寸大小到u_Size空间
        GLES20.glUniform2f(sizeLocation, getOutputWidth(), getOutputHeight());

        GLES20.glUniform1f(sigmaLocation, sigma);//sigma
    }

    @Override public void onInitialized() {
        super.onInitialized();
    }

    @Override public void onDraw(int textureId, FloatBuffer cubeBuffer,
        FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        int width = getOutputWidth();
        int height = getOutputHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        IntBuffer pixels = IntBuffer.allocate(width*height);
        GLES20.glReadPixels(0,0, width , height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        bitmap.copyPixelsFromBuffer(pixels);
        Log.d("adsf", "");
    }

    /**
     * Replaces super.onInit entirely: the program, the three base handles and the initialized flag
     * are all set here. initBuffers runs only after every handle has been fetched.
     */
    @Override public void onInit() {
        //设置滤镜
        //创建渲染程序
        program = AllUtils.GlUtils.createProgram(vertexShader, fragmentShader);
        //获取渲染程序属性
        positionHandle = GLES20.glGetAttribLocation(program, "position");//顶点
        inputTextureHandle = GLES20.glGetUniformLocation(program, "inputImageTexture");//纹理
        textureCoordHandle = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");//纹理坐标
        initialized = true;

        //获得地址
        sizeLocation = GLES20.glGetUniformLocation(program, "u_Size");
        sigmaLocation = GLES20.glGetUniformLocation(program, "u_Sigma");//sigma
        //二次纹理地址
        inputTexture2Handle = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        //初始化缓冲
        initBuffers();
    }
}
