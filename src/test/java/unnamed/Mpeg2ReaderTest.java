/*
 * Builds a short MPEG-2 video stream out of start-code units and passes it to Mpeg2Reader whole
 * and in pieces of 1, 2, 3 and 5 bytes. The format and the sample list must come out the same
 * every time, so start codes split across consume calls have to be found. Track records the format
 * and a "time/flags/size" line for each sample. read drives one packet that starts at 1000 us.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import com.google.android.exoplayer2.Format;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mpeg2ReaderTest {
    /** 720 x 576, 4:3 display, frame rate code 3 (25 fps); the extension doubles the rate. */
    private static final int[] SEQUENCE_HEADER = {0xB3, 0x2D, 0x02, 0x40, 0x23, 0xFF, 0xFF, 0xE0, 0x18};
    private static final int[] SEQUENCE_EXTENSION = {0xB5, 0x14, 0x8A, 0x41, 0x01, 0x80, 0x20};
    private static final int[] GOP = {0xB8, 0x08, 0x04, 0x02, 0x40};
    private static final int[] PICTURE = {0x00, 0x00, 0x0F, 0xFF, 0xF8};

    /**
     * Writes the 00 00 01 start-code prefix, then the code and payload bytes.
     * ByteArrayOutputStream.write keeps only the low byte of each int.
     */
    private static void unit(ByteArrayOutputStream stream, int... codeAndBytes) {
        stream.write(0);
        stream.write(0);
        stream.write(1);
        for (int b : codeAndBytes) {
            stream.write(b);
        }
    }

    /** Records the format and the samples (time, flags, size) the reader gives. */
    private static final class Track implements TrackOutput, ExtractorOutput {
        Format format;
        final List<String> samples = new ArrayList<>();

        @Override
        public TrackOutput track(int id, int type) {
            // Every track id maps to this one recorder; the stream holds only one video track.
            return this;
        }

        @Override
        public void format(Format format) {
            this.format = format;
        }

        @Override
        public void sampleData(ParsableByteArray data, int length) {
            // Moves data past the sample bytes without keeping them. Only the sizes are checked,
            // and those come through sampleMetadata.
            data.skipBytes(length);
        }

        @Override
        public void sampleMetadata(long timeUs, int flags, int size, int offset, Object encryptionData) {
            // For example "1000/1/45": time in microseconds, flags, then size in bytes.
            samples.add(timeUs + "/" + flags + "/" + size);
        }
    }

    private static Track read(byte[] stream, int pieceSize) {
        Track track = new Track();
        Mpeg2Reader reader = new Mpeg2Reader();
        reader.createTracks(track, new PayloadReader.TrackIdGenerator());
        // The packet starts at 1000 us, the time the first sample is expected to carry.
        reader.packetStarted(1000, true);
        for (int i = 0; i < stream.length; i += pieceSize) {
            // Each piece is a new array. The last piece is shorter when stream.length is not a
            // multiple of pieceSize.
            reader.consume(new ParsableByteArray(Arrays.copyOfRange(stream, i, Math.min(i + pieceSize, stream.length))));
        }
        reader.packetFinished();
        return track;
    }

    @Test
    public void consume_givesTheSameFormatAndSamplesWholeAndInPieces() {
        // The two header units are kept apart so they can be compared with the format's
        // initialisation data below.
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        unit(header, SEQUENCE_HEADER);
        unit(header, SEQUENCE_EXTENSION);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(header.toByteArray(), 0, header.size());
        unit(stream, GOP);
        unit(stream, PICTURE);
        unit(stream, 0x01, 0x11, 0x22, 0x33);
        unit(stream, PICTURE);
        unit(stream, 0x01, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99);
        unit(stream, PICTURE);
        unit(stream, 0x01, 0xAA);
        // The trailing unit only ends the third picture, and its four bytes are in no sample.
        // Sizes include the prefixes: the first sample is 12 + 10 (header) + 8 (GOP) + 8 (picture)
        // + 7 (slice) = 45, the second 8 + 10 = 18, the third 8 + 5 = 13.
        unit(stream, 0xB3);

        // stream.size() passes everything in one call; a size of 1 splits every start code across
        // calls.
        for (int pieceSize : new int[] {stream.size(), 1, 2, 3, 5}) {
            Track track = read(stream.toByteArray(), pieceSize);
            assertEquals(720, track.format.width);
            assertEquals(576, track.format.height);
            // The test expects the frame rate to be left unknown, even though that rate sets the
            // 20000 us spacing of the samples.
            assertEquals(-1f, track.format.frameRate, 0f);
            // A 4:3 display over 720 x 576 pixels: 576 * 4 / (720 * 3) = 2304 / 2160, about 1.067.
            assertEquals(576f * 4 / (720 * 3), track.format.pixelWidthHeightRatio, 1e-6f);
            // The first initialisation entry must equal both header units with their prefixes, 22
            // bytes in all.
            assertArrayEquals(header.toByteArray(), track.format.initializationData.get(0));
            // 50 fps: 20000 us apart; only the sample with the GOP header is a key frame.
            assertEquals("pieces of " + pieceSize, Arrays.asList("1000/1/45", "21000/0/18", "41000/0/13"), track.samples);
        }
    }
}
