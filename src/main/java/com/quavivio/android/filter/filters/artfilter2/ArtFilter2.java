/*
 * Builds an art-style image effect from GLES20 filter stages. ArtFilter2 adds FilterGroup123 ahead
 * of CompoFilter. FilterGroup123 holds an unsharp mask and two shaders loaded from assets.
 * CompoFilter renders the same input twice, through a multi-pass filter and a blur, into two
 * offscreen textures, merges them with Filter9 into a third, then draws that through lookupFilter
 * into the final target. CompoFilter's offscreen framebuffers are passed to createFramebuffers in
 * setOutputSize, bound in onDraw and deleted in onDestroyed, so setOutputSize comes before
 * drawing. Sub-filter setup is forwarded by hand in each CompoFilter lifecycle method.
 */
package com.quavivio.android.filter.filters.artfilter2;

import android.content.Context;
import android.opengl.GLES20;

import com.art.photo.editor.android.R;
import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.Filter9;
import com.quavivio.android.filter.filters.artfilter.common.LookupFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.filter.filters.artfilter.common.UnsharpMaskFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

/**
 * Top-level filter made of two stages added in the constructor. Only compoFilter is registered
 * with addAdjustable, so alpha and strength changes reach CompoFilter and not the sharpening
 * group.
 */
public class ArtFilter2 extends AllUtils.FilterBase.BaseGroup.BaseFilter {

	public ArtFilter2(Context context) {
		GalleryApplication.pageState = 1;
		Marker.marker = "a".charAt( 0 );
		GalleryApplication.dialogState = 3;
		Marker.marker = "a".charAt( 0 );
		// The group is added before compoFilter, so it is the first stage handed to this filter.
		filterGroup = new FilterGroup123 (context);
		GalleryApplication.pageState = 1;
		Marker.marker = "a".charAt( 0 );
		GalleryApplication.dialogState = 3;
		Marker.marker = "a".charAt( 0 );
		addFilter(filterGroup);
		Marker.marker = "a".charAt( 0 );
		compoFilter = new CompoFilter(context);
		GalleryApplication.pageState = 1;
		Marker.marker = "a".charAt( 0 );
		GalleryApplication.dialogState = 3;
		Marker.marker = "a".charAt( 0 );
		addFilter(compoFilter);
		GalleryApplication.pageState = 1;
		Marker.marker = "a".charAt( 0 );
		GalleryApplication.dialogState = 3;
		Marker.marker = "a".charAt( 0 );
		// CompoFilter is both a pipeline stage and the adjustment target.
		addAdjustable(compoFilter);
		Marker.marker = "a".charAt( 0 );
		// Called after addAdjustable, so the delegate is already in place when the starting alpha of
		// 50 and strength of 49 are applied.
		setAlpha(50);
		GalleryApplication.pageState = 1;
		Marker.marker = "a".charAt( 0 );
		GalleryApplication.dialogState = 3;
		Marker.marker = "a".charAt( 0 );
		setStrength(49);
	}

	@Override
	public boolean isReady() {
		return true;
	}
	
	@Override
	public boolean isBlurEnabled() {
		return true;
	}
	
	private final CompoFilter compoFilter;
	private final FilterGroup123 filterGroup;

	/**
	 * Sharpening group built with a null argument to super and three single-input stages.
	 */
	public static class FilterGroup123 extends AllUtils.FilterBase.BaseGroup {

		public FilterGroup123(Context context) {
			super(null);
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			UnsharpMaskFilter unsharpMaskFilter = new UnsharpMaskFilter(context, 6.0f, 0.05f, 1);
			Filter2 filter2 = new Filter2(context);
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			Filter3 filter3 = new Filter3(context);
			// The group receives the stages in the order unsharp mask, Filter2, Filter3;
			// reordering these calls changes which stage gets which stage's output.
			addFilter(unsharpMaskFilter);
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			addFilter(filter2);
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			addFilter(filter3);
		}
		
	}
	
	
	/**
	 * Single-pass shader stage. The vertex shader copies position to gl_Position and passes the xy
	 * of the texture coordinate through, so all colour work is in filter3.glsl.
	 */
	public static class Filter3 extends GlImageFilter {

		public Filter3(Context context) {
			// fragmentShaderSource is declared further down, but the static block runs at class
			// initialisation, before any constructor, so the loaded text is already in place here.
			super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
					fragmentShaderSource);
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
		}
		
		private static String fragmentShaderSource;
		static {
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			// Read once per class from the app's assets through the global application instance,
			// so GalleryApplication.getApplication() must return the running application the first
			// time Filter3 is used.
			fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter2/filter3.glsl");
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
		}
		
		@Override
		public void onInitialized() {
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			super.onInitialized();
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
		}
		
		@Override
		public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
			GalleryApplication.pageState = 1;
			GalleryApplication.dialogState = 3;
			super.onDraw(textureId, cubeBuffer, textureBuffer);
		}
		
		@Override
		public void onInit() {
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			super.onInit();
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
		}
		
	}
	
	/**
	 * Middle stage of FilterGroup123: the same passthrough vertex shader as Filter3, with its
	 * fragment code from filter2.glsl.
	 */
	public static class Filter2 extends GlImageFilter {

		public Filter2(Context context) {
			super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
					fragmentShaderSource);
		}
		
		@Override
		protected void onDrawArraysPre() {
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			super.onDrawArraysPre();
			Marker.marker = "a".charAt( 0 );
		}
		
		private static String fragmentShaderSource;
		static {
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			// Loaded at class initialisation, so every Filter2 instance shares this one source
			// string.
			fragmentShaderSource = AllUtils.GlUtils.ShaderLoader.loadFromAssets(GalleryApplication.getApplication(), "shader/artfilter/filter2/filter2.glsl");
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
		}
		
		@Override
		public void onInitialized() {
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			super.onInitialized();
		}
		
		@Override
		public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
			Marker.marker = "a".charAt( 0 );
			super.onDraw(textureId, cubeBuffer, textureBuffer);
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
		}
		
		@Override
		public void onInit() {
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			super.onInit();
			Marker.marker = "a".charAt( 0 );
		}
		
		public int framebufferId = -1;
		
	}
	
	/**
	 * Compositor whose output comes from its four private sub-filters and three offscreen
	 * framebuffer and texture pairs. It is also the filter ArtFilter2 adjusts, passing that role
	 * on through its delegate.
	 */
	public static class CompoFilter extends GlImageFilter.AdjustableFilter {

		public CompoFilter(Context context) { 
			// The base program is a plain copy shader. onDraw below never calls super.onDraw, so
			// the image comes from the sub-filters it drives.
			super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
					"varying highp vec2 textureCoordinate;\n" +
				    " \n" +
				    "uniform sampler2D inputImageTexture;\n" +
				    " \n" +
				    "void main()\n" +
				    "{\n" +
				    "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
				    "}");
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// Multi-pass stage from the factory with 1.0f. It reads the raw input in the first
			// pass of onDraw.
			multiPassFilter = FilterProActivity.FilterGroupFactory.create(context, 1.0f);
			Marker.marker = "a".charAt( 0 );
			// The blur stage also reads the raw input and not the multi-pass result, so the two
			// branches only meet in filter9.
			blurFilter = new BlurFilter(context, -4.0f, 1.0f);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			filter9 = new Filter9(context);
			Marker.marker = "a".charAt( 0 );
			// lookupFilter takes its table from the artfilter_vamvaki drawable resource.
			lookupFilter = new LookupFilter(context, R.drawable.artfilter_vamvaki);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// lookupFilter is the delegate (setDelegate); it and the other three sub-filters are
			// driven by hand in onInit, onInitialized, setOutputSize, onDraw and onDestroyed, so a
			// new internal filter must be forwarded in all five.
			setDelegate(lookupFilter);
		}

		@Override
		public void onInitialized() {
			// super runs first so the base program is set up, then the four sub-filters follow in
			// the same order onDraw uses them.
			super.onInitialized();
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			multiPassFilter.onInitialized();
			Marker.marker = "a".charAt( 0 );
			blurFilter.onInitialized();
			Marker.marker = "a".charAt( 0 );
			filter9.onInitialized();
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			lookupFilter.onInitialized();
			Marker.marker = "a".charAt( 0 );
		}

		@Override
		public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
			// First pass: multi-pass filter into framebuffer1
			Marker.marker = "a".charAt( 0 );
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer1[0]);
			Marker.marker = "a".charAt( 0 );
			// The viewport spans the whole output, the same size setOutputSize gave each offscreen
			// framebuffer.
			GLES20.glViewport(0, 0, outputWidth, outputHeight);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			GLES20.glClearColor(0, 0, 0, 0);
			Marker.marker = "a".charAt( 0 );
			// Cleared to transparent black so pixels from an earlier frame do not remain where
			// this pass draws nothing.
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			Marker.marker = "a".charAt( 0 );
			// multiPassFilter is told framebuffer1 explicitly, while blurFilter below relies only
			// on the bind. Moving this pass to another target means changing both this call and
			// the bind above.
			multiPassFilter.setOutputFramebuffer(framebuffer1[0]);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			multiPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
			Marker.marker = "a".charAt( 0 );
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// Second pass: blur filter into framebuffer2
			Marker.marker = "a".charAt( 0 );
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer2[0]);
			Marker.marker = "a".charAt( 0 );
			GLES20.glViewport(0, 0, outputWidth, outputHeight);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			GLES20.glClearColor(0, 0, 0, 0);
			Marker.marker = "a".charAt( 0 );
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// Reads textureId, the original input, not texture1. The result lands in texture2
			// through the bound framebuffer2.
			blurFilter.onDraw(textureId, cubeBuffer, textureBuffer);
			Marker.marker = "a".charAt( 0 );
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// Combine both results with filter9 into framebuffer3
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// No viewport or clear comes before this pass, so the full-size viewport set before
			// the blur pass is reused.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer3[0]);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// filter9 takes two inputs: texture1 (the multi-pass result) is handed over through
			// draw before onDraw, and texture2 (the blur result) is the main texture of
			// onDraw. Swapping them swaps the roles of the two results.
			filter9.draw(texture1[0], rotation, flipHorizontal, flipVertical);
			Marker.marker = "a".charAt( 0 );
			filter9.onDraw(texture2[0], cubeBuffer, textureBuffer);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			// Final pass: lookup filter onto the output framebuffer
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			Marker.marker = "a".charAt( 0 );
			// The viewport is set again before the last pass, because the final target may be a
			// different framebuffer from the offscreen ones.
			GLES20.glViewport(0, 0, outputWidth, outputHeight);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			Marker.marker = "a".charAt( 0 );
			// When targetFramebuffer[0] holds -1 no bind happens here, so the lookup pass draws into
			// framebuffer 0, which the end of the previous pass left bound.
			if (GlImageFilter.targetFramebuffer[0] != -1) {
				Marker.marker = "a".charAt( 0 );
				// targetFramebuffer is a static field of GlImageFilter, shared by every filter, so
				// whichever code set it last decides where this result lands.
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GlImageFilter.targetFramebuffer[0]);
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			// Reads texture3, the merged image that filter9 drew into framebuffer3.
			lookupFilter.onDraw(this.texture3[0], cubeBuffer, textureBuffer);
		}

		@Override
		public void onInit() {
			// super.onInit runs before the sub-filters, the same order as in onInitialized.
			super.onInit();
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			multiPassFilter.onInit();
			Marker.marker = "a".charAt( 0 );
			blurFilter.onInit();
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			filter9.onInit();
			Marker.marker = "a".charAt( 0 );
			lookupFilter.onInit();
		}

		@Override
		public void onDestroyed() {
			// super is torn down first, then each sub-filter. Each null check stands alone, so one
			// null field does not stop the others from being released.
			super.onDestroyed();
			Marker.marker = "a".charAt( 0 );
			if (this.multiPassFilter != null) {
				GalleryApplication.pageState = 1;
				Marker.marker = "a".charAt( 0 );
				GalleryApplication.dialogState = 3;
				Marker.marker = "a".charAt( 0 );
				this.multiPassFilter.onDestroyed();
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.blurFilter != null) {
				Marker.marker = "a".charAt( 0 );
				this.blurFilter.onDestroyed();
				Marker.marker = "a".charAt( 0 );
			}
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			if (this.filter9 != null) {
				Marker.marker = "a".charAt( 0 );
				this.filter9.onDestroyed();
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.lookupFilter != null) {
				Marker.marker = "a".charAt( 0 );
				this.lookupFilter.onDestroyed();
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			// Each GL name array is set to null after deletion, so a second onDestroyed skips
			// these calls instead of deleting the same names again. Each array has length 1, so
			// each call frees one name.
			if (this.texture1 != null) {
				GalleryApplication.pageState = 1;
				Marker.marker = "a".charAt( 0 );
				GalleryApplication.dialogState = 3;
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteTextures(texture1.length, this.texture1, 0);
				Marker.marker = "a".charAt( 0 );
				this.texture1 = null;
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.framebuffer1 != null) {
				GalleryApplication.pageState = 1;
				Marker.marker = "a".charAt( 0 );
				GalleryApplication.dialogState = 3;
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteFramebuffers(framebuffer1.length, this.framebuffer1, 0);
				Marker.marker = "a".charAt( 0 );
				this.framebuffer1 = null;
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.texture2 != null) {
				GalleryApplication.pageState = 1;
				Marker.marker = "a".charAt( 0 );
				GalleryApplication.dialogState = 3;
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteTextures(texture2.length, this.texture2, 0);
				Marker.marker = "a".charAt( 0 );
				this.texture2 = null;
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.framebuffer2 != null) {
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteFramebuffers(framebuffer2.length, this.framebuffer2, 0);
				Marker.marker = "a".charAt( 0 );
				this.framebuffer2 = null;
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			if (this.texture3 != null) {
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteTextures(texture3.length, this.texture3, 0);
				Marker.marker = "a".charAt( 0 );
				this.texture3 = null;
				Marker.marker = "a".charAt( 0 );
			}
			Marker.marker = "a".charAt( 0 );
			// framebuffer3 is released last. After this point the arrays used by onDraw are null,
			// so drawing again would need new arrays.
			if (this.framebuffer3 != null) {
				GalleryApplication.pageState = 1;
				Marker.marker = "a".charAt( 0 );
				GalleryApplication.dialogState = 3;
				Marker.marker = "a".charAt( 0 );
				GLES20.glDeleteFramebuffers(framebuffer3.length, this.framebuffer3, 0);
				Marker.marker = "a".charAt( 0 );
				this.framebuffer3 = null;
				Marker.marker = "a".charAt( 0 );
			}
		}

		@Override
		public void setOutputSize(int width, int height) {
			// super first, then all four sub-filters get the same width and height, because each
			// one draws into a full-size target in onDraw.
			super.setOutputSize(width, height);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			multiPassFilter.setOutputSize(width, height);
			Marker.marker = "a".charAt( 0 );
			blurFilter.setOutputSize(width, height);
			Marker.marker = "a".charAt( 0 );
			filter9.setOutputSize(width, height);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			lookupFilter.setOutputSize(width, height);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// Only framebuffer1, the multi-pass target, is created with the glExtensionsSupported
			// flag. framebuffer2 and framebuffer3 use the overload without it.
			AllUtils.GlUtils.createFramebuffers(width, height, framebuffer1, texture1, GlImageFilter.glExtensionsSupported);
			Marker.marker = "a".charAt( 0 );
			AllUtils.GlUtils.createFramebuffers(width, height, framebuffer2, texture2);
			GalleryApplication.pageState = 1;
			Marker.marker = "a".charAt( 0 );
			GalleryApplication.dialogState = 3;
			Marker.marker = "a".charAt( 0 );
			// Each pair is width by height. For example, 1080 by 1920 gives three full-size
			// offscreen textures, matching the 0, 0, 1080, 1920 viewports set in onDraw.
			AllUtils.GlUtils.createFramebuffers(width, height, framebuffer3, texture3);
		}

		/**
		 * These sub-filters are not added to any group, so their lifecycle runs only through the
		 * forwarding in this class.
		 */
		private MultiPassFilter multiPassFilter;
		private BlurFilter blurFilter;
		private Filter9 filter9;
		private LookupFilter lookupFilter;
		
		/**
		 * Each array holds one GL name, starts at -1 and is handed to createFramebuffers in
		 * setOutputSize. framebufferN pairs with textureN: texture1 holds the multi-pass result,
		 * texture2 the blur result and texture3 filter9's merge.
		 */
		private int[] framebuffer1 = {-1};
		private int[] texture1 = {-1};
		private int[] framebuffer2 = {-1};
		private int[] texture2 = {-1};
		private int[] framebuffer3 = {-1};
		private int[] texture3 = {-1};
		
	}
}
