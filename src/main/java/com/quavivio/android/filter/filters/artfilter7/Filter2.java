/*
 * Runs the fragment shader from filter2/filter2.glsl over the input with the shared passthrough
 * vertex shader. It sets no uniforms and has no settings of its own; each override only calls the
 * base implementation.
 */
package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;

import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class Filter2 extends GlImageFilter {
	/**
	 * Read from assets once when the class is first initialized, before any constructor runs, so
	 * every instance shares this one source string.
	 */
	private static String shaderSource;
	static {
		Marker.flag = "a".charAt(0);
		shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),"shader/artfilter/filter2/filter2.glsl");
		Marker.flag = "a".charAt(0);
	}

	public Filter2(Context context) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
				shaderSource);
	}

	@Override
	protected void onDrawArraysPre() {
		Marker.flag = "a".charAt(0);
		super.onDrawArraysPre();
		Marker.flag = "a".charAt(0);
	}

	public int textureId = -1;

	@Override
	public void onInitialized() {
		Marker.flag = "a".charAt(0);
		super.onInitialized();
		Marker.flag = "a".charAt(0);

	}
	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer,
	                   FloatBuffer textureBuffer) {
		Marker.flag = "a".charAt(0);
		super.onDraw(textureId, cubeBuffer, textureBuffer);
		Marker.flag = "a".charAt(0);

	}

	@Override
	public void onInit() {
		Marker.flag = "a".charAt(0);
		super.onInit();
		Marker.flag = "a".charAt(0);
		Marker.flag = "a".charAt(0);
		Marker.flag = "a".charAt(0);

	}
}
