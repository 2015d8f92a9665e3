/*
 * Checks the geometry helpers in AllUtils.GlUtils: texture coordinates for each rotation and
 * mirror flag, vertex positions converted from a pixel rectangle to normalized device coordinates,
 * and creation of framebuffer and texture pairs. Each eight-element array holds four (x, y) pairs
 * in strip order: bottom-left, bottom-right, top-left, top-right of the quad.
 */
package com.quavivio.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.RectF;

import com.quavivio.android.utils.AllUtils.GlUtils;
import com.quavivio.android.utils.AllUtils.GlUtils.RenderParams;
import com.quavivio.android.utils.AllUtils.GlUtils.VertexData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllUtilsGlTest {

    @Test
    public void textureCoordsTurnClockwiseThenMirror() {
        float[] normal = {0, 1, 1, 1, 0, 0, 1, 0};
        assertArrayEquals(normal, VertexData.getTextureCoords(RenderParams.NORMAL, false, false), 0f);
        // A 90 turn moves each corner's coordinate one place round. The first vertex gets (1,1),
        // which the second vertex had unturned.
        assertArrayEquals(new float[]{1, 1, 1, 0, 0, 1, 0, 0}, VertexData.getTextureCoords(RenderParams.ROTATION_90, false, false), 0f);
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 1, 0, 1}, VertexData.getTextureCoords(RenderParams.ROTATION_180, false, false), 0f);
        assertArrayEquals(new float[]{0, 0, 0, 1, 1, 0, 1, 1}, VertexData.getTextureCoords(RenderParams.ROTATION_270, false, false), 0f);
        // The first flag mirrors x, so x becomes 1 - x: (0,1) becomes (1,1). The second flag
        // mirrors y in the same way.
        assertArrayEquals(new float[]{1, 1, 0, 1, 1, 0, 0, 0}, VertexData.getTextureCoords(RenderParams.NORMAL, true, false), 0f);
        assertArrayEquals(new float[]{0, 0, 1, 0, 0, 1, 1, 1}, VertexData.getTextureCoords(RenderParams.NORMAL, false, true), 0f);
        // The mirror applies to the turned coordinates.
        assertArrayEquals(new float[]{0, 1, 0, 0, 1, 1, 1, 0}, VertexData.getTextureCoords(RenderParams.ROTATION_90, true, false), 0f);
        // A 180 turn mirrored in y changes (1,0) to (1,1), and so on for each pair, which ends
        // equal to the plain x mirror.
        assertArrayEquals(new float[]{1, 1, 0, 1, 1, 0, 0, 0}, VertexData.getTextureCoords(RenderParams.ROTATION_180, false, true), 0f);
        // Callers get their own array: the shared quad stays as it was.
        assertArrayEquals(normal, VertexData.TEXTURE_COORDS, 0f);
    }

    /**
     * The full 1080x1920 rectangle must give the shared full-screen quad. In the second case,
     * 555/960 - 1 = -0.421875 and 1365/960 - 1 = 0.421875.
     */
    @Test
    public void fromRectGivesDeviceCoordinatesInStripOrder() {
        assertArrayEquals(VertexData.VERTICES,
                GlUtils.RectVertices.fromRect(new RectF(0, 0, 1080, 1920), 1080, 1920, GlUtils.RectVertices.VertexOrder.ABDC), 0f);
        // FIT_CENTER of an 800x600 image on 1080x1920: 1080x810 from y 555.
        assertArrayEquals(new float[]{-1, -0.421875f, 1, -0.421875f, -1, 0.421875f, 1, 0.421875f},
                GlUtils.RectVertices.fromRect(new RectF(0, 555, 1080, 1365), 1080, 1920, GlUtils.RectVertices.VertexOrder.ABDC), 1e-6f);
        // x maps as x / width * 2 - 1, so 25 gives -0.5 and 50 gives 0. The y bounds 25 and 75
        // likewise give -0.5 and 0.5.
        assertArrayEquals(new float[]{-0.5f, -0.5f, 0, -0.5f, -0.5f, 0.5f, 0, 0.5f},
                GlUtils.RectVertices.fromRect(new RectF(25, 25, 50, 75), 100, 100, GlUtils.RectVertices.VertexOrder.ABDC), 1e-6f);
    }

    @Test
    public void createFramebuffersReplacesTheIdsItHad() {
        // -1 marks that no id has been made yet, so a real id must replace it.
        int[] frameBuffer = {-1};
        int[] texture = {-1};
        GlUtils.createFramebuffers(8, 8, frameBuffer, texture);
        int firstFrameBuffer = frameBuffer[0];
        int firstTexture = texture[0];
        assertNotEquals(-1, firstFrameBuffer);
        assertNotEquals(-1, firstTexture);

        // Called again with a larger size and the extra true flag, it must hand back new ids in
        // place of those already in the arrays.
        GlUtils.createFramebuffers(16, 16, frameBuffer, texture, true);
        assertNotEquals(firstFrameBuffer, frameBuffer[0]);
        assertNotEquals(firstTexture, texture[0]);
    }
}
