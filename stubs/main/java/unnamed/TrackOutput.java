/*
 * Stand-in for the media player's track sink (the player is not served).
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface TrackOutput {
    void format(Format format);

    /** Takes the next length bytes of data. */
    void sampleData(ParsableByteArray data, int length);

    /**
     * A sample of size bytes ends offset bytes before the end of the data given so far.
     * encryptionData is null for clear samples.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object encryptionData);
}
