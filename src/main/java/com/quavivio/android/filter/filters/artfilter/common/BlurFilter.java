/*
 * A GLSL blur pass. The fragment shader averages a 5 by 5 grid of texture samples around each
 * pixel. It weights each sample by exp(-(x²+y²)/(2σ²)) and divides by the sum of the weights, so
 * the weights total one and brightness is kept. onInit looks up the two uniforms once the program
 * exists. Before every draw, onDrawArraysPre sets them from the current output size.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import unnamed.GlImageFilter;

/**
 * One Gaussian blur pass: a 5x5 kernel of samples spaced 2^spacingExponent texels apart, weighted
 * by a Gaussian of sigma sample steps.
 */
public class BlurFilter extends GlImageFilter {
    /**
     * Weights with sigma 1: the centre gets 1, a direct neighbour e^-0.5 ≈ 0.61 and a far corner
     * e^-4 ≈ 0.018. Sigma must not be 0, because each weight divides by 2·sigma².
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp vec2 sampleStep;\n" +
            "uniform float sigma;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    float total = 0.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            float weight = exp(-float(x * x + y * y) / (2.0 * sigma * sigma));\n" +
            "            sum += weight * texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * sampleStep);\n" +
            "            total += weight;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = sum / total;\n" +
            "}";

    private final float spacingExponent;
    private final float sigma;
    private int sampleStepLocation;
    private int sigmaLocation;

    /**
     * @param spacingExponent log2 of the sample spacing in texels: 0 samples neighbouring texels,
     *                        -4 samples a sixteenth of a texel apart
     * @param sigma           the Gaussian's width in sample steps
     */
    public BlurFilter(Context context, float spacingExponent, float sigma) {
        // The vertex shader passes the quad position and the texture coordinate through unchanged.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                FRAGMENT_SHADER);
        this.spacingExponent = spacingExponent;
        this.sigma = sigma;
    }

    @Override
    public void onInit() {
        // Uniform locations need the linked program that super.onInit makes, so they are looked up
        // after it.
        super.onInit();
        sampleStepLocation = GLES20.glGetUniformLocation(program, "sampleStep");
        sigmaLocation = GLES20.glGetUniformLocation(program, "sigma");
    }

    @Override
    protected void onDrawArraysPre() {
        // Example: exponent 1 on a 512-pixel-wide output gives spacing 2 and a step of 2/512 in
        // texture coordinates. Samples then lie 2 texels apart, and the grid reaches 4 texels each
        // way. The output size is read on every draw, so a resize needs no new filter.
        float spacing = (float) Math.pow(2.0, spacingExponent);
        GLES20.glUniform2f(sampleStepLocation, spacing / getOutputWidth(), spacing / getOutputHeight());
        GLES20.glUniform1f(sigmaLocation, sigma);
    }
}
