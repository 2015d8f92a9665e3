/*
 * Stand-in for the media player's media format (the player is not served): keeps a video
 * format's size, frame rate, pixel aspect and initialisation data.
 */
package com.google.android.exoplayer2;

import java.util.List;

public final class Format {
    public final int width;
    public final int height;
    /** The frame rate, or -1 when unknown. */
    public final float frameRate;
    public final List<byte[]> initializationData;
    public final float pixelWidthHeightRatio;

    private Format(int width, int height, float frameRate, List<byte[]> initializationData,
            float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.initializationData = initializationData;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /** -1 stands for an unknown number; only the values above are kept. */
    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs,
            int bitrate, int maxInputSize, int width, int height, float frameRate,
            List<byte[]> initializationData, int rotationDegrees, float pixelWidthHeightRatio,
            Object drmInitData) {
        // ExoPlayer's Format also keeps the id, MIME type, codecs, bitrate, maximum input size,
        // rotation and DRM data, which this stub drops.
        return new Format(width, height, frameRate, initializationData, pixelWidthHeightRatio);
    }
}
