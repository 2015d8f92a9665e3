/*
 * Stand-in for the media player's elementary stream reader (the player is not served).
 */
package unnamed;

public interface StreamReader {
    /** Drops the state of the stream read so far. */
    void reset();

    void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator trackIdGenerator);

    /** A packet starts; timeUs is its time, or Long.MIN_VALUE + 1 when it has none. */
    void packetStarted(long timeUs, boolean isKeyframe);

    void consume(ParsableByteArray data);

    void packetFinished();
}
