/*
 * Parses a PSSH box and returns the scheme UUID it declares, or null when the bytes are not a
 * well-formed box of version 0 or 1.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.UUID;

public final class PsshAtomUtil {
    @Nullable
    public static UUID getSchemeUuid(byte[] psshAtom){
        PsshAtom parsedAtom=parsePsshAtom(psshAtom);
        return parsedAtom == null ? null : parsedAtom.uuid;
    }
    @Nullable
    private static PsshAtom parsePsshAtom(byte[]atom){
        ParsableByteArray atomData = new ParsableByteArray(atom);
        // A 4-byte size, type, version-and-flags, 16-byte UUID and 4-byte data size add up to 32
        // bytes, the least that can pass.
        if(atomData.limit()<32){
            return null;
        }
        atomData.setPosition(0);
        // The first int must equal the whole length, since bytesLeft after reading it plus those 4
        // bytes covers the buffer; the second must be the PSSH type.
        if(atomData.readInt()==atomData.bytesLeft()+4&&atomData.readInt()==AtomUtil.PSSH_TYPE){
            int version=AtomUtil.parseFullBoxVersion(atomData.readInt());
            if(version>1){
                Log.w("PsshAtomUtil", "Unsupported pssh version: " + version);
                return null;
            }
            UUID uuid=new UUID(atomData.readLong(),atomData.readLong());
            if(version==1){
                // Version 1 carries a count of 16-byte key IDs, so a count of 2 skips 32 bytes.
                atomData.skipBytes(atomData.readUnsignedIntToInt()*16);
            }
            int dataSize=atomData.readUnsignedIntToInt();
            // The declared size must match the remaining bytes exactly, so trailing or missing
            // bytes reject the box.
            if(dataSize!=atomData.bytesLeft()){
                return null;
            }
            byte[]data=new byte[dataSize];
            atomData.readBytes(data,0,dataSize);
            return new PsshAtom(uuid,version,data);
        }
        return null;
    }
    private static class PsshAtom{
        private final byte[] data;
        private final UUID uuid;
        private final int version;
        public PsshAtom(UUID uuid,int version,byte[]data){
            this.uuid=uuid;
            this.version=version;
            this.data=data;
        }
    }
}
