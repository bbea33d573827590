/*
 * Chooses an MPEG-TS payload reader for each elementary stream type. Most readers are wrapped in
 * PesReader, and null comes back for unknown types or for types switched off by flags. Caption
 * formats for the video readers come from parseCaptionFormats, which returns either the formats
 * given at construction or formats built from caption-service descriptors. Stream type 2 goes to a
 * DefaultTsPayloadReaderFactory primed with those formats, while the type 27 and 36 readers
 * receive them through a SeiReader.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ts.AdtsReader;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.DtsReader;
import com.google.android.exoplayer2.extractor.ts.DvbSubtitleReader;
import com.google.android.exoplayer2.extractor.ts.H265Reader;
import com.google.android.exoplayer2.extractor.ts.Id3Reader;
import com.google.android.exoplayer2.extractor.ts.LatmReader;
import com.google.android.exoplayer2.extractor.ts.MpegAudioReader;
import com.google.android.exoplayer2.extractor.ts.PassthroughSectionPayloadReader;
import com.google.android.exoplayer2.extractor.ts.PesReader;
import com.google.android.exoplayer2.extractor.ts.SectionReader;
import com.google.android.exoplayer2.extractor.ts.SeiReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.ParsableByteArray;

public final class ClosedCaptionReaderFactory implements TsPayloadReader.Factory {
   /**
    * Bit mask of DefaultTsPayloadReaderFactory flags read by hasFlag, which reports a flag as set
    * when any of its bits is also set here.
    */
   public final int flags;
   /**
    * Caption formats returned when the override flag is set or when no tag 134 descriptor is
    * found.
    */
   public final List<Format> formats;

   /**
    * Defaults to one CEA-608 text format with no id or language.
    */
   public ClosedCaptionReaderFactory(int flags) {
      this(flags, Collections.singletonList(Format.createTextSampleFormat(null, MimeTypes.APPLICATION_CEA608, 0, null)));
   }

   public ClosedCaptionReaderFactory(int flags, List<Format> formats) {
      this.flags = flags;
      this.formats = formats;
   }

   @Override
   public SparseArray<TsPayloadReader> createInitialPayloadReaders() {
      // Returns an empty array, so this factory registers no readers before createPayloadReader is
      // asked for one.
      return new SparseArray<>();
   }

   @Override
   public TsPayloadReader createPayloadReader(int streamType, TsPayloadReader.EsInfo esInfo) {
      // The nested checks act as a switch on streamType. 2 goes to createH262Reader, 3 and 4 to
      // MpegAudioReader, 15 to AdtsReader, 17 to LatmReader, 21 to Id3Reader, 27 to H264Reader, 36
      // to H265Reader, 89 to DvbSubtitleReader, 138 and 130 to DtsReader, 134 to a section reader,
      // and 129 and 135 to Ac3Reader. Everything else yields null.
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
                                    // Type 130 is dropped when flag bit 64 is set; otherwise it is
                                    // read like type 138.
                                    if (streamType == 130) {
                                       if (this.hasFlag(64)) {
                                          return null;
                                       }
                                       return new PesReader(new DtsReader(esInfo.language));
                                    }
                                    if (streamType == 134) {
                                       return !this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_IGNORE_SPLICE_INFO_STREAM) ? new SectionReader(new PassthroughSectionPayloadReader(MimeTypes.APPLICATION_SCTE35)) : null;
                                    }
                                    // Only 135 avoids this return; it leaves the block and shares
                                    // the Ac3Reader used for 129.
                                    if (streamType != 135) {
                                       return null;
                                    }
                                 }
                                 return new PesReader(new Ac3Reader(esInfo.language));
                              }

                              return new PesReader(new DtsReader(esInfo.language));
                           } else {
                              return new PesReader(new DvbSubtitleReader(esInfo.dvbSubtitleInfos));
                           }
                        } else {
                           return new PesReader(new H265Reader(this.createSeiReader(esInfo)));
                        }
                     } else {
                        // Type 27 streams are skipped entirely under the ignore flag, and the
                        // other two flags are passed to the reader as booleans.
                        return !this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM) ? new PesReader(new H264Reader(this.createSeiReader(esInfo), this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_ALLOW_NON_IDR_KEYFRAMES), this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_DETECT_ACCESS_UNITS))) : null;
                     }
                  } else {
                     return new PesReader(new Id3Reader());
                  }
               } else {
                  // Types 17 and 15 share FLAG_IGNORE_AAC_STREAM, so that one flag drops both the
                  // LatmReader and the AdtsReader.
                  return !this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM) ? new PesReader(new LatmReader(esInfo.language)) : null;
               }
            } else {
               return !this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM) ? new PesReader(new AdtsReader(false, esInfo.language)) : null;
            }
         } else {
            return new PesReader(new MpegAudioReader(esInfo.language));
         }
      } else {
         return this.createH262Reader(esInfo);
      }
   }

   public final TsPayloadReader createH262Reader(TsPayloadReader.EsInfo esInfo) {
      // Passing FLAG_OVERRIDE_CAPTION_DESCRIPTORS makes the delegate use the formats parsed here
      // instead of its own descriptor parsing. The stream type is fixed at 2 to match the caller.
      return new DefaultTsPayloadReaderFactory(DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS, this.parseCaptionFormats(esInfo)).createPayloadReader(2, esInfo);
   }

   public final SeiReader createSeiReader(TsPayloadReader.EsInfo esInfo) {
      return new SeiReader(this.parseCaptionFormats(esInfo));
   }

   /**
    * With the override flag, the stored formats come back untouched. Otherwise descriptors are
    * walked as a tag byte, a length byte and a body, and the stored formats are returned unless a
    * tag 134 descriptor appears. In that case a fresh list replaces them, and a later 134
    * descriptor would replace that list again.
    */
   public final List<Format> parseCaptionFormats(TsPayloadReader.EsInfo esInfo) {
      if (this.hasFlag(DefaultTsPayloadReaderFactory.FLAG_OVERRIDE_CAPTION_DESCRIPTORS)) {
         return this.formats;
      }
      ParsableByteArray data = new ParsableByteArray(esInfo.descriptorBytes);
      List<Format> captionFormats = this.formats;
      while (data.bytesLeft() > 0) {
         int descriptorTag = data.readUnsignedByte();
         int descriptorLength = data.readUnsignedByte();
         int nextDescriptorPosition = data.getPosition() + descriptorLength;
         // descriptor 134 lists the caption services
         if (descriptorTag == 134) {
            captionFormats = new ArrayList<>();
            // The low five bits hold the service count, so at most 31 services are read.
            int serviceCount = data.readUnsignedByte() & 0x1f;
            for (int i = 0; i < serviceCount; i++) {
               String language = data.readString(3);
               int captionTypeByte = data.readUnsignedByte();
               // For example, a caption type byte of 0x85 has its top bit set and gives CEA-708 on
               // channel 0x85 & 0x3f = 5. A byte of 0x05 gives CEA-608 on channel 1, whatever its
               // low bits.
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
               byte flagsByte = (byte) data.readUnsignedByte();
               data.skipBytes(1);
               List initializationData;
               if (isDigital) {
                  // Bit 0x40 of the flags byte is the boolean passed to
                  // buildCea708InitializationData; CEA-608 formats get no initialization data.
                  initializationData = CodecSpecificDataUtil.buildCea708InitializationData((flagsByte & 0x40) != 0);
               } else {
                  initializationData = null;
               }
               captionFormats.add(Format.createTextSampleFormat(null, mimeType, 0, language, accessibilityChannel, Long.MAX_VALUE, initializationData));
            }
         }
         // Jumping to the position computed from the length byte keeps the walk aligned even when
         // a descriptor body is skipped or only partly read.
         data.setPosition(nextDescriptorPosition);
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
