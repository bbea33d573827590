/*
 * Checks a pssh atom field by field and extracts its UUID. parse returns null whenever the size,
 * type, version or data-length checks fail.
 */
package unnamed;

import java.util.UUID;

import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class PsshAtomUtil {
   public static PsshAtomUtil.PsshInfo parse(byte[] atom) {
      ParsableByteArray data = new ParsableByteArray(atom);
      // 32 bytes covers the size, type and version words, the 16-byte UUID and the data-size
      // field.
      if (data.limit() < 32) {
         return null;
      }
      data.setPosition(0);
      // the declared atom size must match the remaining data
      if (data.readInt() != data.bytesLeft() + 4) {
         return null;
      }
      if (data.readInt() != 0x70737368) {
         return null;
      }
      // The version is the top byte of the third 32-bit word; the low 24 bits are discarded.
      int version = (data.readInt() >> 24) & 0xFF;
      if (version > 1) {
         Log.w("PsshAtomUtil", "Unsupported pssh version: " + version);
         return null;
      }
      UUID uuid = new UUID(data.readLong(), data.readLong());
      if (version == 1) {
         // skip the list of 16-byte entries
         data.skipBytes(data.readUnsignedIntToInt() * 16);
      }
      int dataSize = data.readUnsignedIntToInt();
      // The data must end the atom exactly; trailing or missing bytes reject it.
      if (dataSize != data.bytesLeft()) {
         return null;
      }
      byte[] payload = new byte[dataSize];
      data.readBytes(payload, 0, dataSize);
      return new PsshAtomUtil.PsshInfo(uuid, version, payload);
   }

   public static UUID parseUuid(byte[] atom) {
      PsshAtomUtil.PsshInfo info = parse(atom);
      // Yields null whenever parse does.
      return null == info ? null : PsshAtomUtil.PsshInfo.getUuid(info);
   }

   public static class PsshInfo {
      public final UUID uuid;

      public PsshInfo(UUID uuid, int version, byte[] payload) {
         this.uuid = uuid;
      }

      public static UUID getUuid(PsshAtomUtil.PsshInfo info) {
         return info.uuid;
      }
   }
}
