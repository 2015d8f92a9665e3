/*
 * Stand-in for the media player's MP4 atom constants (the player is not served).
 */
package unnamed;

public final class AtomUtil {
    /** The type of a "pssh" atom. */
    public static final int PSSH_TYPE = 0x70737368;

    /** The version held in the top byte of a full atom's version-and-flags field. */
    public static int parseFullBoxVersion(int fullBoxHeader) {
        return (fullBoxHeader >> 24) & 0xFF;
    }
}
