/*
 * Stand-in for the media player's extractor output (the player is not served).
 */
package unnamed;

/**
 * Only track is declared; ExoPlayer's ExtractorOutput also declares endTracks and seekMap.
 */
public interface ExtractorOutput {
    /** The output for track id; type 2 is video. */
    TrackOutput track(int id, int type);
}
