package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ClosedCaptionReaderFactory implements TsPayloadReader.c {
   public final int flags;
   public final List<qr> formats;

   public ClosedCaptionReaderFactory(int flags) {
      this(flags, Collections.singletonList(qr.a(null, "application/cea-608", 0, null)));
   }

   public ClosedCaptionReaderFactory(int flags, List<qr> formats) {
      this.flags = flags;
      this.formats = formats;
   }

   @Override
   public SparseArray<TsPayloadReader> a() {
      return new SparseArray<>();
   }

   @Override
   public TsPayloadReader a(int streamType, TsPayloadReader.b esInfo) {
      if (streamType != 2) {
         if (streamType != 3 && streamType != 4) {
            if (streamType != 15) {
               if (streamType != 17) {
                  if (streamType != 21) {
                     if (streamType != 27) {
                        if (streamType != 36) {
                           if (streamType != 89) {
                              if (streamType != 138) {
                                 if (streamType != 129) {
                                    if (streamType == 130) {
                                       if (this.hasFlag(64)) {
                                          return null;
                                       }
                                       return new yx(new ox(esInfo.b));
                                    }
                                    if (streamType == 134) {
                                       return !this.hasFlag(16) ? new dy(new fy()) : null;
                                    }
                                    if (streamType != 135) {
                                       return null;
                                    }
                                 }
                                 return new yx(new Ac3Reader(esInfo.b));
                              }

                              return new yx(new ox(esInfo.b));
                           } else {
                              return new yx(new px(esInfo.c));
                           }
                        } else {
                           return new yx(new tx(this.createCea708Reader(esInfo)));
                        }
                     } else {
                        return !this.hasFlag(4) ? new yx(new H264Reader(this.createCea708Reader(esInfo), this.hasFlag(1), this.hasFlag(8))) : null;
                     }
                  } else {
                     return new yx(new ux());
                  }
               } else {
                  return !this.hasFlag(2) ? new yx(new vx(esInfo.b)) : null;
               }
            } else {
               return !this.hasFlag(2) ? new yx(new mx(false, esInfo.b)) : null;
            }
         } else {
            return new yx(new wx(esInfo.b));
         }
      } else {
         return new yx(new rx(this.createCea608Reader(esInfo)));
      }
   }

   public final ly createCea608Reader(TsPayloadReader.b esInfo) {
      return new ly(this.parseCaptionFormats(esInfo));
   }

   public final ey createCea708Reader(TsPayloadReader.b esInfo) {
      return new ey(this.parseCaptionFormats(esInfo));
   }

   public final List<qr> parseCaptionFormats(TsPayloadReader.b esInfo) {
      if (this.hasFlag(32)) {
         return this.formats;
      }
      ParsableByteArray data = new ParsableByteArray(esInfo.d);
      List<qr> captionFormats = this.formats;
      while (data.a() > 0) {
         int descriptorTag = data.u();
         int descriptorLength = data.u();
         int nextDescriptorPosition = data.c() + descriptorLength;
         // descriptor 134 lists the caption services
         if (descriptorTag == 134) {
            captionFormats = new ArrayList<>();
            int serviceCount = data.u() & 0x1f;
            for (int i = 0; i < serviceCount; i++) {
               String language = data.b(3);
               int captionTypeByte = data.u();
               boolean isDigital = (captionTypeByte & 0x80) != 0;
               int accessibilityChannel;
               String mimeType;
               if (isDigital) {
                  accessibilityChannel = captionTypeByte & 0x3f;
                  mimeType = "application/cea-708";
               } else {
                  mimeType = "application/cea-608";
                  accessibilityChannel = 1;
               }
               byte flagsByte = (byte) data.u();
               data.f(1);
               List initializationData;
               if (isDigital) {
                  initializationData = w10.a((flagsByte & 0x40) != 0);
               } else {
                  initializationData = null;
               }
               captionFormats.add(qr.a(null, mimeType, null, -1, 0, language, accessibilityChannel, null, Long.MAX_VALUE, initializationData));
            }
         }
         data.e(nextDescriptorPosition);
      }
      return captionFormats;
   }

   public final boolean hasFlag(int flag) {
      boolean isSet;
      if ((flag & this.flags) != 0) {
         isSet = true;
      } else {
         isSet = false;
      }

      return isSet;
   }
}
