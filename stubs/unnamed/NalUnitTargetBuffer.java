// Stands in for ExoPlayer's package-private com.google.android.exoplayer2.extractor.ts.NalUnitTargetBuffer,
// under the names H264Reader calls: it gathers the bytes of one NAL unit of a target type, behind a
// 3-byte start code.
package unnamed;

import java.util.Arrays;

/**
 * Collects one target-type NAL unit behind a start code.
 */
public final class NalUnitTargetBuffer {
   public final int targetType;
   public boolean isFilling;
   public boolean isCompleted;
   public byte[] data;
   public int length;

   public NalUnitTargetBuffer(int targetType, int initialCapacity) {
      this.targetType = targetType;
      this.data = new byte[3 + initialCapacity];
      this.data[2] = 1;
   }

   public void reset() {
      this.isFilling = false;
      this.isCompleted = false;
   }

   public boolean isCompleted() {
      return this.isCompleted;
   }

   /**
    * Omits ExoPlayer's check that no unit is already filling.
    */
   public void startNalUnit(int type) {
      this.isFilling = type == this.targetType;
      if (this.isFilling) {
         this.length = 3;
         this.isCompleted = false;
      }
   }

   public void appendBytes(byte[] bytes, int offset, int limit) {
      if (this.isFilling) {
         int readLength = limit - offset;
         if (this.data.length < this.length + readLength) {
            this.data = Arrays.copyOf(this.data, (this.length + readLength) * 2);
         }

         System.arraycopy(bytes, offset, this.data, this.length, readLength);
         this.length += readLength;
      }
   }

   public boolean endNalUnit(int discardPadding) {
      if (!this.isFilling) {
         return false;
      }
      this.length -= discardPadding;
      this.isFilling = false;
      this.isCompleted = true;
      return true;
   }
}
