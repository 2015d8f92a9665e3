/*
 * Stand-in for the media player's start-code scanner (the player is not served): finds the
 * 00 00 01 start-code prefix, also when it is split across buffers.
 */
package unnamed;

public final class StartCodeUtil {

    /**
     * Forgets a partial prefix. Flags 0, 1 and 2 say the bytes seen so far end with 00 00 01,
     * 00 00 and 00.
     */
    public static void resetPrefixFlags(boolean[] prefixFlags) {
        prefixFlags[0] = false;
        prefixFlags[1] = false;
        prefixFlags[2] = false;
    }

    /**
     * Returns the offset of the first 00 00 01 prefix in data[start, end) whose value byte is
     * before end; the offset is below start when the prefix began in the previous buffer. Returns
     * end when there is none, and then records in prefixFlags how the bytes seen so far end.
     */
    public static int findStartCode(byte[] data, int start, int end, boolean[] prefixFlags) {
        // The partial prefix carried from the previous buffer is read as if it stood before start.
        int carried = prefixFlags[0] ? 3 : prefixFlags[1] ? 2 : prefixFlags[2] ? 1 : 0;
        int first = start - carried;
        for (int i = first; i + 3 < end; i++) {
            if (byteAt(data, start, carried, i) == 0 && byteAt(data, start, carried, i + 1) == 0
                    && byteAt(data, start, carried, i + 2) == 1) {
                resetPrefixFlags(prefixFlags);
                return i;
            }
        }
        int seen = end - first;
        prefixFlags[0] = seen >= 3 && byteAt(data, start, carried, end - 3) == 0
                && byteAt(data, start, carried, end - 2) == 0 && byteAt(data, start, carried, end - 1) == 1;
        prefixFlags[1] = seen >= 2 && byteAt(data, start, carried, end - 2) == 0
                && byteAt(data, start, carried, end - 1) == 0;
        prefixFlags[2] = seen >= 1 && byteAt(data, start, carried, end - 1) == 0;
        return end;
    }

    /** The byte at index, where the carried bytes before start are 00 00 01 cut to their count. */
    private static int byteAt(byte[] data, int start, int carried, int index) {
        if (index >= start) {
            return data[index];
        }
        return carried == 3 && index == start - 1 ? 1 : 0;
    }
}
