package unnamed;

import java.util.UUID;

public final class PsshAtomUtil {
   public static PsshAtomUtil.PsshInfo parse(byte[] atom) {
      ParsableByteArray data = new ParsableByteArray(atom);
      if (data.d() < 32) {
         return null;
      }
      data.e(0);
      // the declared atom size must match the remaining data
      if (data.i() != data.a() + 4) {
         return null;
      }
      if (data.i() != fw.V) {
         return null;
      }
      int version = fw.c(data.i());
      if (version > 1) {
         x50.d("PsshAtomUtil", "Unsupported pssh version: " + version);
         return null;
      }
      UUID uuid = new UUID(data.q(), data.q());
      if (version == 1) {
         // skip the list of 16-byte entries
         data.f(data.y() * 16);
      }
      int dataSize = data.y();
      if (dataSize != data.a()) {
         return null;
      }
      byte[] payload = new byte[dataSize];
      data.a(payload, 0, dataSize);
      return new PsshAtomUtil.PsshInfo(uuid, version, payload);
   }

   public static UUID parseUuid(byte[] atom) {
      PsshAtomUtil.PsshInfo info = parse(atom);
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
