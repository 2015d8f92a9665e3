/*
 * Stand-in for the media player's transport stream payload reader (the player is not served):
 * only its track id generator.
 */
package unnamed;

public interface PayloadReader {

    /** Hands out track ids 0, 1, 2, ... one per generateNewId call. */
    final class TrackIdGenerator {
        private int trackId = -1;

        public void generateNewId() {
            trackId++;
        }

        /**
         * Gives -1 before the first generateNewId; ExoPlayer's generator throws there.
         */
        public int getTrackId() {
            return trackId;
        }

        public String getFormatId() {
            return Integer.toString(trackId);
        }
    }
}
