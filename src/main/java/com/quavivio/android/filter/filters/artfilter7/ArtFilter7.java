/*
 * Builds an art effect from two stages added in order: FilterGroup123, which is also registered as
 * the adjustable part, and CompoFilter, a four-step GL pipeline. CompoFilter runs its first
 * sub-filter and a blur on the same input into two offscreen framebuffers. It then feeds both
 * textures to a third sub-filter that writes a third framebuffer, and draws that result through
 * the last sub-filter to the shared target, or to framebuffer 0. setOutputSize creates the three
 * framebuffer and texture pairs, so it must run before onDraw, and onDestroyed releases them along
 * with the sub-filters.
 */
package com.quavivio.android.filter.filters.artfilter7;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.FilterProActivity;
import com.quavivio.android.GalleryApplication;
import com.quavivio.android.filter.filters.artfilter.common.BlurFilter;
import com.quavivio.android.filter.filters.artfilter.common.MultiPassFilter;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class ArtFilter7 extends AllUtils.FilterBase.BaseGroup.BaseFilter {
	public ArtFilter7(Context context) {
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		// The two stages are added in this order. Only filterGroup is passed to addAdjustable
		// below, so the adjustable role belongs to it and not to CompoFilter.
		filterGroup = new FilterGroup123(context);
		Marker.flag = "a".charAt(0);
		addFilter(filterGroup);
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		compoundFilter = new CompoFilter(context);
		Marker.flag = "a".charAt(0);
		addFilter(compoundFilter);
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		addAdjustable(filterGroup);
		Marker.flag = "a".charAt(0);
		// The starting values 50 and 49 are applied only after addAdjustable, so filterGroup is
		// already registered when they are set.
		setAlpha(50);
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		setStrength(49);
	}

	/**
	 * Returns true unconditionally, without checking the state of either stage.
	 */
	@Override
	public boolean isReady() {
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		return true;
	}

	@Override
	public boolean isBlurEnabled() {
		GalleryApplication.aa = 1;
		Marker.flag = "a".charAt(0);
		GalleryApplication.bb = 2;
		Marker.flag = "a".charAt(0);
		return true;
	}

	/**
	 * Both stages are kept in fields as well as being added. After the constructor, only
	 * filterGroup is used again, in addAdjustable.
	 */
	private final FilterGroup123 filterGroup;
	private final CompoFilter compoundFilter;

	/**
	 * Its own passthrough program is only the base. The work is done by four sub-filters it owns
	 * and to which it forwards each lifecycle call in a fixed order: first, second (a blur),
	 * third, then final.
	 */
	public static class CompoFilter extends GlImageFilter.AdjustableFilter {
		private BlurFilter secondFilter;
		private com.quavivio.android.filter.filters.artfilter.common.Filter9 thirdFilter;
		private MultiPassFilter firstFilter;
		private Filter9 finalFilter;
		/**
		 * Each pass keeps its framebuffer and colour texture in one-element arrays so
		 * createFramebuffers can fill them in place. -1 marks "not created yet", and onDestroyed
		 * sets the arrays to null.
		 */
		private int[] secondPassTextures = new int[] { -1 };
		private int[] thirdPassFramebuffers = new int[] { -1 };
		private int[] thirdPassTextures = new int[] { -1 };
		private int[] firstPassFramebuffers = new int[] { -1 };
		private int[] firstPassTextures = new int[] { -1 };
		private int[] secondPassFramebuffers = new int[] { -1 };

		/**
		 * Builds the four sub-filters without making any GL call itself. The framebuffers come
		 * later, from setOutputSize.
		 */
		public CompoFilter(Context context) {
			super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
					"varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.firstFilter = FilterProActivity.FilterGroupFactory.create(context,2.0f);
			Marker.flag = "a".charAt(0);
			this.secondFilter = new BlurFilter(context, -4.0f, 1.0f);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// thirdFilter and finalFilter are different classes: the first is the Filter9 from the
			// common package, the second the Filter9 in this package.
			this.thirdFilter = new com.quavivio.android.filter.filters.artfilter.common.Filter9(context);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.finalFilter = new Filter9(context);
			Marker.flag = "a".charAt(0);
		}

		/**
		 * Runs the base step first, then forwards onInitialized to the sub-filters in the same
		 * order as onInit.
		 */
		@Override
		public void onInitialized() {
			super.onInitialized();
			Marker.flag = "a".charAt(0);
			this.firstFilter.onInitialized();
			Marker.flag = "a".charAt(0);
			this.secondFilter.onInitialized();
			Marker.flag = "a".charAt(0);
			this.thirdFilter.onInitialized();
			Marker.flag = "a".charAt(0);
			this.finalFilter.onInitialized();
		}

		@Override
		public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
			// First pass: render the input into the first framebuffer
			Marker.flag = "a".charAt(0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.firstPassFramebuffers[0]);
			Marker.flag = "a".charAt(0);
			// The viewport covers the full output size, matching the size at which setOutputSize
			// created these framebuffers.
			GLES20.glViewport(0, 0, this.outputWidth, outputHeight);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// Clearing to transparent black ensures nothing from a previous frame remains in the
			// pass-one target.
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			Marker.flag = "a".charAt(0);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// firstFilter is also told the pass-one framebuffer as its output. The blur in pass
			// two gets no such call, only the binding made just before it.
			this.firstFilter.setOutputFramebuffer(this.firstPassFramebuffers[0]);
			Marker.flag = "a".charAt(0);
			this.firstFilter.onDraw(textureId, cubeBuffer, textureBuffer);
			Marker.flag = "a".charAt(0);
			// Each pass unbinds back to framebuffer 0, so the next one starts from its own
			// explicit bind.
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// Second pass: render the input into the second framebuffer
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.secondPassFramebuffers[0]);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			GLES20.glViewport(0, 0, this.outputWidth, outputHeight);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			Marker.flag = "a".charAt(0);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// The blur reads the original input texture, not pass one's output, so passes one and
			// two do not depend on each other.
			this.secondFilter.onDraw(textureId, cubeBuffer, textureBuffer);
			Marker.flag = "a".charAt(0);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			Marker.flag = "a".charAt(0);
			// Third pass: combine both results into the third framebuffer
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.thirdPassFramebuffers[0]);
			Marker.flag = "a".charAt(0);
			// draw receives pass one's texture plus the rotation and flip settings, then onDraw
			// runs with pass two's texture. Both passes must have finished before this point. This
			// pass sets no viewport of its own and relies on the one left by pass two, which has
			// the same output size.
			this.thirdFilter.draw(this.firstPassTextures[0], this.rotation, this.flipHorizontal,
					this.flipVertical);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.thirdFilter.onDraw(this.secondPassTextures[0], cubeBuffer, textureBuffer);
			Marker.flag = "a".charAt(0);
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			// Restores the full output viewport before the final draw.
			GLES20.glViewport(0, 0, this.outputWidth, outputHeight);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
			Marker.flag = "a".charAt(0);
			// Final pass: draw into the shared output framebuffer if one is set
			if (targetFramebuffer[0] != -1) {
				Marker.flag = "a".charAt(0);
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetFramebuffer[0]);
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);
			// With no target set, framebuffer 0 from the unbind above is still bound, so the final
			// image goes there. Otherwise it goes to targetFramebuffer[0].
			this.finalFilter.onDraw(this.thirdPassTextures[0], cubeBuffer, textureBuffer);
			Marker.flag = "a".charAt(0);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
		}

		/**
		 * Runs the base onInit first, then each sub-filter's in pipeline order.
		 */
		@Override
		public void onInit() {
			super.onInit();
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.firstFilter.onInit();
			Marker.flag = "a".charAt(0);
			this.secondFilter.onInit();
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.thirdFilter.onInit();
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.finalFilter.onInit();
			Marker.flag = "a".charAt(0);
		}

		/**
		 * Destroys the sub-filters, then deletes each texture and framebuffer array and sets it to
		 * null. The null checks make a second call skip deletes already done. After this the
		 * filter must not be drawn or resized, because onDraw and setOutputSize index those
		 * arrays.
		 */
		@Override
		public void onDestroyed() {
			super.onDestroyed();
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			if (this.firstFilter != null) {
				Marker.flag = "a".charAt(0);
				this.firstFilter.onDestroyed();
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);
			if (this.secondFilter != null) {
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
				this.secondFilter.onDestroyed();
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);
			if (this.thirdFilter != null) {
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
				this.thirdFilter.onDestroyed();
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);
			if (this.finalFilter != null) {
				Marker.flag = "a".charAt(0);
				this.finalFilter.onDestroyed();
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);

			if (this.firstPassTextures != null) {
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteTextures(firstPassTextures.length, firstPassTextures, 0);
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
				this.firstPassTextures = null;
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);

			if (this.firstPassFramebuffers != null) {
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteFramebuffers(this.firstPassFramebuffers.length, this.firstPassFramebuffers, 0);
				Marker.flag = "a".charAt(0);
				this.firstPassFramebuffers = null;
				Marker.flag = "a".charAt(0);
			}
			Marker.flag = "a".charAt(0);

			if (this.secondPassTextures != null) {
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteTextures(this.secondPassTextures.length, this.secondPassTextures, 0);
				Marker.flag = "a".charAt(0);
				this.secondPassTextures = null;
				Marker.flag = "a".charAt(0);
			}
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			if (this.secondPassFramebuffers != null) {
				GalleryApplication.aa = 1;
				Marker.flag = "a".charAt(0);
				GalleryApplication.bb = 2;
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteFramebuffers(this.secondPassFramebuffers.length, this.secondPassFramebuffers, 0);
				Marker.flag = "a".charAt(0);
				this.secondPassFramebuffers = null;
				Marker.flag = "a".charAt(0);
			}
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);

			if (this.thirdPassTextures != null) {
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteTextures(this.thirdPassTextures.length, this.thirdPassTextures, 0);
				Marker.flag = "a".charAt(0);
				this.thirdPassTextures = null;
				Marker.flag = "a".charAt(0);
			}
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);

			if (this.thirdPassFramebuffers != null) {
				Marker.flag = "a".charAt(0);
				GLES20.glDeleteFramebuffers(this.thirdPassFramebuffers.length, this.thirdPassFramebuffers, 0);
				Marker.flag = "a".charAt(0);
				this.thirdPassFramebuffers = null;
				Marker.flag = "a".charAt(0);
			}

		}

		/**
		 * Passes the size to every sub-filter, then creates the three offscreen framebuffers at
		 * that size so each pass renders at full output resolution. Only the first creation passes
		 * glExtensionsSupported; the other two use the shorter overload.
		 */
		@Override
		public void setOutputSize(int width, int height) {
			super.setOutputSize(width, height);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.firstFilter.setOutputSize(width, height);
			Marker.flag = "a".charAt(0);
			this.secondFilter.setOutputSize(width, height);
			Marker.flag = "a".charAt(0);
			this.thirdFilter.setOutputSize(width, height);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			this.finalFilter.setOutputSize(width, height);
			Marker.flag = "a".charAt(0);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			AllUtils.GlUtils.createFramebuffers(width, height, this.firstPassFramebuffers, this.firstPassTextures, glExtensionsSupported);
			Marker.flag = "a".charAt(0);
			AllUtils.GlUtils.createFramebuffers(width, height, this.secondPassFramebuffers, this.secondPassTextures);
			GalleryApplication.aa = 1;
			Marker.flag = "a".charAt(0);
			GalleryApplication.bb = 2;
			Marker.flag = "a".charAt(0);
			AllUtils.GlUtils.createFramebuffers(width, height, this.thirdPassFramebuffers, this.thirdPassTextures);
		}
	}
}
