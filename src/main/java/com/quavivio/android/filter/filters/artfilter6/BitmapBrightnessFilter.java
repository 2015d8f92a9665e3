/*
 * Feeds a fixed overlay image to a fragment shader loaded from an asset, next to the input, with a
 * brightness uniform the user can adjust. The constructor decodes one of three drawables and hands
 * it to setBitmap. setBitmap queues a TextureUploadTask with runOnDraw instead of uploading at
 * once. onInit looks up the overlay sampler and brightness uniforms, and before each draw
 * onDrawArraysPre binds textureId on texture unit 3 and pushes both values. onDestroyed recycles
 * the bitmap and deletes the texture.
 */
package com.quavivio.android.filter.filters.artfilter6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class BitmapBrightnessFilter extends GlImageFilter.AdjustableFilter {
	/**
	 * Fragment shader text, read once when the class is initialized.
	 * GalleryApplication.getApplication() must already return the application by then, which is
	 * before the first instance is built.
	 */
	private static String shaderSource;
	static {
		Marker.flag = "a".charAt(0);
		shaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(),"shader/artfilter/filter6/filter7.glsl");
		Marker.flag = "a".charAt(0);
	}

	/**
	 * Brightness sent to the shader. It stays 0.06 until setAlpha replaces it with a value mapped
	 * into the range -0.05 to 0.1.
	 */
	private float brightness = 0.06f;
	private int brightnessLocation;

	private int textureLocation;
	private Bitmap overlayBitmap;
	/**
	 * GL name of the overlay texture that onDrawArraysPre binds. It starts at -1, and onDestroyed
	 * sets it back to -1 after deleting the texture.
	 */
	public int textureId = -1;

	public BitmapBrightnessFilter(Context context, int variant) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
				shaderSource);
		Marker.flag = "a".charAt(0);
		Marker.flag = "a".charAt(0);
		// Pick the overlay image for the requested variant
		int id;
		// Variants 7 and 8 pick their own drawables. Every other value, including 0 and negatives,
		// falls back to the third one.
		if (variant == 7) {
			Marker.flag = "a".charAt(0);
			id = R.drawable.artfilter_obama;
			Marker.flag = "a".charAt(0);
		} else if (variant == 8) {
			Marker.flag = "a".charAt(0);
			id = R.drawable.artfilter_amber;
			Marker.flag = "a".charAt(0);
		} else {
			Marker.flag = "a".charAt(0);
			id = R.drawable.artfilter_aviator;
			Marker.flag = "a".charAt(0);
		}
		Marker.flag = "a".charAt(0);
		setBitmap(BitmapFactory.decodeResource(context.getResources(), id));
		Marker.flag = "a".charAt(0);
	}

	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
		Marker.flag = "a".charAt(0);
		// The sampler uniform below is given the same unit number, 3, so these two values must
		// change together.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		Marker.flag = "a".charAt(0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
		Marker.flag = "a".charAt(0);
		GLES20.glUniform1i(this.textureLocation, 3);
		Marker.flag = "a".charAt(0);
		GLES20.glUniform1f(this.brightnessLocation, this.brightness);
		Marker.flag = "a".charAt(0);
	}

	public void setBitmap(Bitmap bitmap) {
		Marker.flag = "a".charAt(0);
		// A recycled bitmap is ignored and the previous overlay stays in place. Null is accepted
		// and clears the stored bitmap, but it queues no upload.
		if ((bitmap != null) && (bitmap.isRecycled())) {
			Marker.flag = "a".charAt(0);
			return;

		}
		this.overlayBitmap = bitmap;
		Marker.flag = "a".charAt(0);
		if (this.overlayBitmap == null) {
			Marker.flag = "a".charAt(0);
			return;
		}

		// The upload is deferred with runOnDraw instead of done here. The constructor reaches this
		// point before onInit has run, so the work waits for the draw path.
		runOnDraw(new TextureUploadTask(this, bitmap));
	}


	@Override
	public void onInit() {
		super.onInit();
		Marker.flag = "a".charAt(0);
		// Uniform names must match the asset shader. A name it lacks gives location -1, and GL
		// ignores uniform updates sent to -1.
		this.textureLocation = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
		Marker.flag = "a".charAt(0);
		this.brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "u_Brightness");
		Marker.flag = "a".charAt(0);

	}

	@Override
	public void onDestroyed() {
		super.onDestroyed();
		// The bitmap is recycled only if it is still live, and the field is cleared so no later
		// call touches a recycled bitmap.
		if ((overlayBitmap != null) && (!overlayBitmap.isRecycled())) {
			overlayBitmap.recycle();
			overlayBitmap = null;
		}

		GLES20.glDeleteTextures(1, new int[] { this.textureId }, 0);
		textureId = -1;
	}

	/**
	 * Reports a constant 1.4 whatever the settings are. Brightness changes only through setAlpha.
	 */
	@Override
	public float getStrength() {
		return 1.4f;
	}
	/**
	 * Maps the slider value through interpolate into brightness, between -0.05 and 0.1. The new
	 * value reaches the shader at the next onDrawArraysPre.
	 */
	@Override
	public void setAlpha(int value) {
		float max = 0.1f;
		float min = -0.05f;
		brightness = interpolate(value, min, max);
	}

	@Override
	public void onDraw(int textureId, FloatBuffer cubeBuffer,
	                   FloatBuffer textureBuffer) {
		// targetFramebuffer[0] holds a shared output framebuffer; -1 means none, and the current binding
		// is kept.
		if (targetFramebuffer[0] != -1){
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFramebuffer[0]);
		}
		super.onDraw(textureId, cubeBuffer, textureBuffer);
	}


}
