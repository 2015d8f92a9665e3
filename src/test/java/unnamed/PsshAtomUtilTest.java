/*
 * Writes pssh atoms field by field and checks that PsshAtomUtil.getSchemeUuid returns the system
 * id of well-formed version 0 and version 1 atoms. It must return null when the size field, the
 * data size or the type is wrong, or when the buffer is too short to hold an atom.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PsshAtomUtilTest {
    private static final UUID SYSTEM_ID = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed");

    /** A pssh atom; version 1 carries one key id. */
    private static ByteBuffer atom(int version, int type, int data) {
        // Size, type, version-and-flags, 16-byte system id and data size make the fixed 32 bytes;
        // version 1 adds a count and one 16-byte key id, 20 more. For example, version 0 with 5
        // data bytes gives 37 bytes. The data and key bytes are left as zeros.
        ByteBuffer atom = ByteBuffer.allocate(32 + data + (version == 1 ? 20 : 0));
        // The version goes in the top byte with zero flags, where AtomUtil.parseFullBoxVersion
        // reads it.
        atom.putInt(atom.capacity()).putInt(type).putInt(version << 24);
        atom.putLong(SYSTEM_ID.getMostSignificantBits()).putLong(SYSTEM_ID.getLeastSignificantBits());
        if (version == 1) {
            atom.putInt(1).put(new byte[16]);
        }
        atom.putInt(data);
        return atom;
    }

    @Test
    public void getSchemeUuid_givesTheSystemIdOfValidAtomsOnly() {
        assertEquals(SYSTEM_ID, PsshAtomUtil.getSchemeUuid(atom(0, AtomUtil.PSSH_TYPE, 5).array()));
        assertEquals(SYSTEM_ID, PsshAtomUtil.getSchemeUuid(atom(1, AtomUtil.PSSH_TYPE, 0).array()));

        ByteBuffer wrongSize = atom(0, AtomUtil.PSSH_TYPE, 5);
        // The size field says 36, but the buffer holds 37 bytes.
        wrongSize.putInt(0, 36);
        assertNull(PsshAtomUtil.getSchemeUuid(wrongSize.array()));
        ByteBuffer wrongDataSize = atom(0, AtomUtil.PSSH_TYPE, 5);
        // In a version 0 atom the data size sits at 4 + 4 + 4 + 16 = 28. It now says 4, while 5
        // data bytes follow.
        wrongDataSize.putInt(28, 4);
        assertNull(PsshAtomUtil.getSchemeUuid(wrongDataSize.array()));
        assertNull(PsshAtomUtil.getSchemeUuid(atom(0, 0x6d6f6f76, 5).array()));
        // 31 bytes is one short of the smallest atom. Only the size and type are written; the rest
        // stays zero.
        ByteBuffer tooShort = ByteBuffer.allocate(31).putInt(31).putInt(AtomUtil.PSSH_TYPE);
        assertNull(PsshAtomUtil.getSchemeUuid(tooShort.array()));
    }
}
