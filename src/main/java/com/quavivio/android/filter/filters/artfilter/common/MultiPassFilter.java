/*
 * Runs a list of child filters as a chain of render passes, feeding each pass's output texture
 * into the next pass. draw first drains the queued on-draw tasks. It then draws nothing unless the
 * group is initialized and its inherited frameBuffers and frameBufferTextures arrays exist. Each
 * pass i below the last renders into frameBuffers[i], and that pass's texture
 * frameBufferTextures[i] becomes the input of pass i+1. The last pass renders into
 * outputFramebuffer, which setOutputFramebuffer sets.
 */
package com.quavivio.android.filter.filters.artfilter.common;

import android.opengl.GLES20;

import com.quavivio.android.utils.AllUtils;
import com.quavivio.android.utils.Marker;

import java.nio.FloatBuffer;

import unnamed.GlImageFilter;

public class MultiPassFilter extends AllUtils.FilterBase.BaseGroup {
    /**
     * Framebuffer that the final pass draws into. As an int field it starts at 0, the default
     * framebuffer, until setOutputFramebuffer changes it.
     */
    protected int outputFramebuffer;
    public int primaryMark;
    public int secondaryMark;
    
    public MultiPassFilter() {
        super(null);
    }

    public void setOutputFramebuffer(final int outputFramebuffer) {
        primaryMark = 12;
        secondaryMark = 2;
        this.outputFramebuffer = outputFramebuffer;
    }

    /**
     * Example with three filters: pass 0 reads textureId into frameBuffers[0], pass 1 reads
     * frameBufferTextures[0] into frameBuffers[1], and pass 2 reads frameBufferTextures[1] into
     * outputFramebuffer. With one filter, the single pass is also the last and draws straight to
     * outputFramebuffer. With no filters, the loop does nothing.
     */
    @Override
    public void draw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer) {
        Marker.tag = "a".charAt(0);
        primaryMark = 12;
        Marker.tag = "a".charAt(0);
        secondaryMark = 2;
        Marker.tag = "a".charAt(0);
        runPendingOnDrawTasks();
        Marker.tag = "a".charAt(0);
        // Returning here skips every pass, so nothing is drawn until initialization has built the
        // intermediate framebuffers and their textures.
        if ((!isInitialized()) || (this.frameBuffers == null) || (this.frameBufferTextures == null)) {
            Marker.tag = "a".charAt(0);
            primaryMark = 12;
            Marker.tag = "a".charAt(0);
            secondaryMark = 2;
            Marker.tag = "a".charAt(0);
            return;
        }
        if (this.filters != null) {
            Marker.tag = "a".charAt(0);
            primaryMark = 12;
            Marker.tag = "a".charAt(0);
            secondaryMark = 2;
            Marker.tag = "a".charAt(0);
            int preTextureId = textureId;
            // frameBuffers and frameBufferTextures must each hold at least n - 1 entries, one per
            // intermediate pass, or the indexing below goes out of bounds.
            final int n = this.filters.size();
            Marker.tag = "a".charAt(0);
            Marker.tag = "a".charAt(0);
            for (int i = 0; i < n; ++i) {
                Marker.tag = "a".charAt(0);
                primaryMark = 12;
                Marker.tag = "a".charAt(0);
                secondaryMark = 2;
                Marker.tag = "a".charAt(0);
                final GlImageFilter filter = this.filters.get(i);
                Marker.tag = "a".charAt(0);
                // every pass but the last renders into an intermediate framebuffer
                final boolean intermediatePass = i < n - 1;
                Marker.tag = "a".charAt(0);
                if (intermediatePass) {
                    Marker.tag = "a".charAt(0);
                    primaryMark = 12;
                    Marker.tag = "a".charAt(0);
                    secondaryMark = 2;
                    Marker.tag = "a".charAt(0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.frameBuffers[i]);
                    Marker.tag = "a".charAt(0);
                } else {
                    Marker.tag = "a".charAt(0);
                    primaryMark = 12;
                    Marker.tag = "a".charAt(0);
                    secondaryMark = 2;
                    Marker.tag = "a".charAt(0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.outputFramebuffer);
                    Marker.tag = "a".charAt(0);
                }
                Marker.tag = "a".charAt(0);
                primaryMark = 12;
                Marker.tag = "a".charAt(0);
                secondaryMark = 2;
                Marker.tag = "a".charAt(0);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                Marker.tag = "a".charAt(0);
                // Only the first pass samples the caller's texture with the caller's geometry.
                // Later passes read an intermediate framebuffer texture, using the inherited
                // alternateCubeBuffer and alternateTextureBuffer instead.
                if (i == 0) {
                    Marker.tag = "a".charAt(0);
                    filter.onDraw(preTextureId, cubeBuffer, textureBuffer);
                    Marker.tag = "a".charAt(0);
                } else {
                    Marker.tag = "a".charAt(0);
                    primaryMark = 12;
                    Marker.tag = "a".charAt(0);
                    secondaryMark = 2;
                    Marker.tag = "a".charAt(0);
                    filter.onDraw(preTextureId, alternateCubeBuffer, alternateTextureBuffer);
                    Marker.tag = "a".charAt(0);
                }
                Marker.tag = "a".charAt(0);
                if (intermediatePass) {
                    Marker.tag = "a".charAt(0);
                    primaryMark = 12;
                    Marker.tag = "a".charAt(0);
                    secondaryMark = 2;
                    Marker.tag = "a".charAt(0);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    Marker.tag = "a".charAt(0);
                    primaryMark = 12;
                    Marker.tag = "a".charAt(0);
                    secondaryMark = 2;
                    Marker.tag = "a".charAt(0);
                    // Handing this pass's texture to the next iteration is what chains the passes;
                    // without it, every pass would re-read the original input texture.
                    preTextureId = this.frameBufferTextures[i];
                    Marker.tag = "a".charAt(0);
                }
            }
        }
    }
}
