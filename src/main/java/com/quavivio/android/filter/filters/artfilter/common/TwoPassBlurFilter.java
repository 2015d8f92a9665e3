/*
 * Renders its input through three draws. First, a plain GlImageFilter copies the input into a
 * downscaled first framebuffer. Second, a filter built by FilterProActivity.ArtFilterFactory from
 * the given type reads that copy, with the shared target set to the second framebuffer. Third, the
 * second framebuffer's texture is copied back at full size into framebuffer 0. onSizeChanged must
 * run before draw: it creates both framebuffer/texture pairs, which hold -1 until then, and sizes
 * both children to the reduced resolution.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.content.Context;
import android.opengl.GLES20;

import com.quavivio.android.FilterProActivity;
import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class TwoPassBlurFilter 
extends AllUtils.FilterBase.BaseGroup.BaseFilter{
	/**
	 * Both dimensions are divided by this value and truncated to int for the intermediate
	 * framebuffers. Since 1.414 is close to the square root of two, the first two draws cover
	 * about half the output's pixels.
	 */
	public double downscaleRatio = 1.414;
	private GlImageFilter firstPassFilter;
	private AllUtils.FilterBase.BaseGroup.BaseFilter secondPassFilter;
	private int[] firstPassFramebuffer = { -1 };
	private int[] firstPassTexture = { -1 };
	private int[] secondPassFramebuffer = { -1 };
	private int[] secondPassTexture = { -1 };

	static {
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
	}

	public TwoPassBlurFilter(Context context, int type)
	{
		this(context, type, true);
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
	}
	/**
	 * The factory-built filter is also registered through addAdjustable. Its readiness and blur
	 * flag are the ones this filter reports.
	 */
	public TwoPassBlurFilter(Context context, int type, boolean defaultProcessStage)
	{
		Marker.tag = "a".charAt(0);
		this.firstPassFilter = new GlImageFilter();
		Marker.tag = "a".charAt(0);
		this.secondPassFilter = FilterProActivity.ArtFilterFactory.create(context, type);
		Marker.tag = "a".charAt(0);
		addAdjustable(this.secondPassFilter);
	}

	@Override
	public void onInitialized()
	{
		Marker.tag = "a".charAt(0);
		super.onInitialized();
		Marker.tag = "a".charAt(0);
		this.firstPassFilter.onInitialized();
		Marker.tag = "a".charAt(0);
		this.secondPassFilter.onInitialized();
		Marker.tag = "a".charAt(0);
	}

	@Override
	public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer)
	{
		Marker.tag = "a".charAt(0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.firstPassFramebuffer[0]);
		Marker.tag = "a".charAt(0);
		// This viewport must match the size onSizeChanged gave the first framebuffer, and both
		// compute it the same way. For a 1080x1920 output, 1080/1.414 = 763.8 and 1920/1.414 =
		// 1357.9, truncated to 763x1357.
		GLES20.glViewport(0, 0, (int)(getOutputWidth() / this.downscaleRatio), (int)(getOutputHeight() / this.downscaleRatio));
		Marker.tag = "a".charAt(0);
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		Marker.tag = "a".charAt(0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		Marker.tag = "a".charAt(0);
		this.firstPassFilter.onDraw(textureId, cubeBuffer, textureBuffer);
		Marker.tag = "a".charAt(0);

		// targetFramebuffer is static and shared by every instance. It is set to the second framebuffer
		// just before the second pass, whose output the final pass samples from secondPassTexture.
		GlImageFilter.targetFramebuffer[0] = this.secondPassFramebuffer[0];
		Marker.tag = "a".charAt(0);
		this.secondPassFilter.onDraw(this.firstPassTexture[0], cubeBuffer, textureBuffer);

		// Back on framebuffer 0, the viewport is restored to full size. The final draw with
		// firstPassFilter therefore scales the reduced secondPassTexture up to the output.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		Marker.tag = "a".charAt(0);
		GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
		Marker.tag = "a".charAt(0);
		this.firstPassFilter.onDraw(this.secondPassTexture[0], cubeBuffer, textureBuffer);
		Marker.tag = "a".charAt(0);
	}

	@Override
	public boolean isReady()
	{
		Marker.tag = "a".charAt(0);
		// Reports false, rather than throwing, when the factory returned null.
		if (this.secondPassFilter != null) {
			Marker.tag = "a".charAt(0);
			return this.secondPassFilter.isReady();
		}
		Marker.tag = "a".charAt(0);
		return false;
	}

	@Override
	public void onInit()
	{
		Marker.tag = "a".charAt(0);
		super.onInit();
		Marker.tag = "a".charAt(0);

		this.firstPassFilter.onInit();
		Marker.tag = "a".charAt(0);
		this.secondPassFilter.onInit();
		Marker.tag = "a".charAt(0);
	}

	@Override
	public boolean isBlurEnabled() {
		Marker.tag = "a".charAt(0);
		if (this.secondPassFilter != null) {
			Marker.tag = "a".charAt(0);
			return this.secondPassFilter.isBlurEnabled();
		}
		Marker.tag = "a".charAt(0);
		return false;
	}
	@Override
	public void releaseResources() {
		Marker.tag = "a".charAt(0);
		super.releaseResources();
		Marker.tag = "a".charAt(0);
		// Each id is deleted only if it was allocated, then reset to -1. So calling this twice, or
		// before onSizeChanged, deletes nothing extra.
		if (this.firstPassFramebuffer[0] != -1) {
			Marker.tag = "a".charAt(0);
			GLES20.glDeleteFramebuffers(this.firstPassFramebuffer.length, this.firstPassFramebuffer, 0);
			Marker.tag = "a".charAt(0);
			this.firstPassFramebuffer[0] = -1;
			Marker.tag = "a".charAt(0);
		}
		if (this.secondPassFramebuffer[0] != -1) {
			GLES20.glDeleteFramebuffers(this.secondPassFramebuffer.length, this.secondPassFramebuffer, 0);
			this.secondPassFramebuffer[0] = -1;
		}
		if (this.firstPassTexture[0] != -1) {
			GLES20.glDeleteTextures(this.firstPassTexture.length, this.firstPassTexture, 0);
			this.firstPassTexture[0] = -1;
		}
		if (this.secondPassTexture[0] != -1) {
			GLES20.glDeleteTextures(this.secondPassTexture.length, this.secondPassTexture, 0);
			this.secondPassTexture[0] = -1;
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
		Marker.tag = "a".charAt(0);
		Marker.tag = "a".charAt(0);
		// Both framebuffers and both children use the reduced size, so the second draw reads and
		// writes at the same resolution the first draw produced.
		int firstPassWidth = (int)(width / this.downscaleRatio);
		Marker.tag = "a".charAt(0);
		int firstPassHeight = (int)(height / this.downscaleRatio);
		Marker.tag = "a".charAt(0);
		this.secondPassFilter.setOutputSize(firstPassWidth, firstPassHeight);
		Marker.tag = "a".charAt(0);
		this.firstPassFilter.setOutputSize(firstPassWidth, firstPassHeight);
		Marker.tag = "a".charAt(0);

		AllUtils.GlUtils.createFramebuffers(firstPassWidth, firstPassHeight, this.firstPassFramebuffer, this.firstPassTexture);
		Marker.tag = "a".charAt(0);
		AllUtils.GlUtils.createFramebuffers(firstPassWidth, firstPassHeight, this.secondPassFramebuffer, this.secondPassTexture);
		Marker.tag = "a".charAt(0);
		super.onSizeChanged(width, height);
		Marker.tag = "a".charAt(0);
	}
}
