/*
 * Stand-in for the media player's byte reader (the player is not served): reads big-endian
 * values from a byte array at a moving position.
 */
package unnamed;

public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private final int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int limit() {
        return limit;
    }

    public int getPosition() {
        return position;
    }

    /**
     * This stub does no range check; ExoPlayer's setPosition rejects positions below zero or past
     * the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** Reads a big-endian signed 32-bit value. */
    public int readInt() {
        int value = (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8 | (data[position + 3] & 0xFF);
        position += 4;
        return value;
    }

    /** Reads a big-endian signed 64-bit value. */
    public long readLong() {
        long high = readInt() & 0xFFFFFFFFL;
        return high << 32 | (readInt() & 0xFFFFFFFFL);
    }

    /** Reads a big-endian unsigned 32-bit value; throws when it does not fit in an int. */
    public int readUnsignedIntToInt() {
        int value = readInt();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }
}
