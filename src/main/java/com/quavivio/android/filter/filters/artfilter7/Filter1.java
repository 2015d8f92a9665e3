/*
 * Adjusts saturation and brightness with a fragment shader loaded from an asset. setAlpha maps a
 * slider value to u_Saturation between 0.5 and 3, and setStrength maps one to u_Brightness between
 * -0.1 and 0.1. onDrawArraysPre uploads both before each draw, using the locations that onInit
 * found.
 */
package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter1 extends GlImageFilter.AdjustableFilter {
	/**
	 * Loaded once at class initialization, so the application object must be reachable before the
	 * first instance is built.
	 */
	private static String shaderSource;
	static {
		Marker.flag = "a".charAt(0);
		shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),"shader/artfilter/filter7/filter1.glsl");
		Marker.flag = "a".charAt(0);
	}

	public Filter1(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
				shaderSource );
	}

	@Override
	protected void onDrawArraysPre() {
		Marker.flag = "a".charAt(0);
		super.onDrawArraysPre();
		Marker.flag = "a".charAt(0);
		GLES20.glUniform1f(this.saturationLocation, this.saturation);
		Marker.flag = "a".charAt(0);
		GLES20.glUniform1f(this.brightnessLocation, this.brightness);
	}

	public int textureId = -1;

	@Override
	public void onInitialized() {
		super.onInitialized();

	}
	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer,
	                   FloatBuffer textureBuffer) {
		Marker.flag = "a".charAt(0);
		super.onDraw(textureId, cubeBuffer, textureBuffer);
		Marker.flag = "a".charAt(0);

	}

	private int saturationLocation;
	private int brightnessLocation;

	@Override
	public void onInit() {
		Marker.flag = "a".charAt(0);
		super.onInit();
		Marker.flag = "a".charAt(0);
		// A name missing from the shader gives -1, and GL ignores uniform updates sent to -1.
		this.saturationLocation = GLES20.glGetUniformLocation(getProgram(), "u_Saturation");
		Marker.flag = "a".charAt(0);
		this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_Brightness");
		Marker.flag = "a".charAt(0);
	}

	/**
	 * The shader receives 1.0 and 0.0 until setAlpha or setStrength is called.
	 */
	private float saturation = 1.0f;
	private float brightness = 0.0f;

	@Override
	public void setAlpha(int value) {
		Marker.flag = "a".charAt(0);
		// Maps the slider value through interpolate into saturation, between 0.5 and 3.
		saturation = interpolate(value, 0.5f, 3);
		Marker.flag = "a".charAt(0);

	}

	@Override
	public void setStrength(int value) {
		Marker.flag = "a".charAt(0);
		this.brightness =	interpolate(value, -0.1f, 0.1f);
		Marker.flag = "a".charAt(0);
	}

	/**
	 * Reports a constant 1.0, not the saturation that setAlpha stored.
	 */
	@Override
	public float getAlpha() {
		Marker.flag = "a".charAt(0);
		return 1.0f;
	}

	@Override
	public float getStrength() {
		// Returns brightness, the value set by setStrength.
		return this.brightness;
	}

}
