/*
 * Parses an H.264 elementary stream carried in transport-stream payloads. Every incoming byte goes
 * straight to the track output, and the reader then scans for start codes so it can say afterwards
 * where each sample began and ended. consume passes bytes to feedNalBytes and, at each start code,
 * calls endNalUnit for the finished unit and then startNalUnit for the new one. The SPS and PPS
 * buffers collect parameter sets until the format can be emitted once; SampleReader uses slice
 * headers to find picture boundaries and keyframes. createTracks must run before seek or consume,
 * because it creates the output and the sampleReader.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.SeiReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.ParsableNalUnitBitArray;

public final class H264Reader implements ElementaryStreamReader {
   /**
    * Counts the bytes consumed since the last seek; the absolute position of each start code is
    * worked out backwards from this total.
    */
   public long bytesRead;
   public final SeiReader seiReader;
   public long timeUs;
   /**
    * Carries partial start-code matches from one consume call to the next, so a start code split
    * across two chunks is still found.
    */
   public final boolean[] prefixFlags = new boolean[3];
   public final NalUnitTargetBuffer spsBuffer;
   public final NalUnitTargetBuffer ppsBuffer;
   public final NalUnitTargetBuffer seiBuffer;
   /**
    * Reused wrapper around the SEI buffer's unescaped bytes, handed to seiReader.
    */
   public final ParsableByteArray seiScratch = new ParsableByteArray();
   public String formatId;
   public TrackOutput output;
   public final boolean allowNonIdrKeyframes;
   public final boolean detectAccessUnits;
   public H264Reader.SampleReader sampleReader;
   /**
    * Becomes true once the video format has been emitted; after that, the SPS and PPS buffers are
    * fed only while access-unit detection is on.
    */
   public boolean hasOutputFormat;
   /**
    * Holds the random-access indicator across packets until a keyframe sample clears it in
    * endNalUnit.
    */
   public boolean hasRandomAccess;

   public H264Reader(SeiReader seiReader, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
      this.seiReader = seiReader;
      this.allowNonIdrKeyframes = allowNonIdrKeyframes;
      this.detectAccessUnits = detectAccessUnits;
      // The buffers accept NAL types 7 (SPS), 8 (PPS) and 6 (SEI) respectively, each starting with
      // a capacity of 128 bytes.
      this.spsBuffer = new NalUnitTargetBuffer(7, 128);
      this.ppsBuffer = new NalUnitTargetBuffer(8, 128);
      this.seiBuffer = new NalUnitTargetBuffer(6, 128);
   }

   @Override
   public void seek() {
      NalUnitUtil.clearPrefixFlags(this.prefixFlags);
      this.spsBuffer.reset();
      this.ppsBuffer.reset();
      this.seiBuffer.reset();
      // Drops any sample in progress, so the first unit after a seek cannot close a sample that
      // started before it.
      this.sampleReader.reset();
      this.bytesRead = 0L;
      this.hasRandomAccess = false;
   }

   @Override
   public void createTracks(ExtractorOutput output, TsPayloadReader.TrackIdGenerator trackInfo) {
      trackInfo.generateNewId();
      this.formatId = trackInfo.getFormatId();
      // Track type 2 is ExoPlayer's video track type.
      this.output = output.track(trackInfo.getTrackId(), 2);
      this.sampleReader = new H264Reader.SampleReader(this.output, this.allowNonIdrKeyframes, this.detectAccessUnits);
      this.seiReader.createTracks(output, trackInfo);
   }

   @Override
   public void packetStarted(long pesTimeUs, int flags) {
      this.timeUs = pesTimeUs;
      // The flag is ORed in so that it survives later packets without the indicator until a
      // keyframe consumes it.
      this.hasRandomAccess |= (flags & TsPayloadReader.FLAG_RANDOM_ACCESS_INDICATOR) != 0;
   }

   @Override
   public void consume(ParsableByteArray data) {
      int offset = data.getPosition();
      int limit = data.limit();
      byte[] dataArray = data.getData();
      // bytesRead is advanced by the whole chunk before scanning, so positions computed inside the
      // loop refer back from the chunk's end.
      this.bytesRead += (long)data.bytesLeft();
      // The whole chunk is written to the output up front; the sample boundaries found below are
      // reported later as metadata offsets into bytes already written.
      this.output.sampleData(data, data.bytesLeft());

      while(true) {
         // Returns the offset of the next three-byte start code, or limit when the rest of the
         // chunk holds none.
         int nalUnitOffset = NalUnitUtil.findNalUnit(dataArray, offset, limit, this.prefixFlags);
         if (nalUnitOffset == limit) {
            // With no start code left, every remaining byte belongs to the current unit.
            this.feedNalBytes(dataArray, offset, limit);
            return;
         }

         int nalUnitType = NalUnitUtil.getNalUnitType(dataArray, nalUnitOffset);
         // This is negative when the start code began in the previous chunk. For example, if two
         // prefix bytes came at the end of the last chunk, nalUnitOffset is offset - 2, so the
         // value is -2 and padding 2 tells the buffers to trim those two bytes they already took.
         int lengthToNalUnit = nalUnitOffset - offset;
         if (lengthToNalUnit > 0) {
            this.feedNalBytes(dataArray, offset, nalUnitOffset);
         }

         int bytesWrittenPastNalUnit = limit - nalUnitOffset;
         // Example: with bytesRead 1000 and 300 bytes from the start code to the chunk's end, the
         // unit starts at absolute position 700.
         long absolutePosition = this.bytesRead - (long)bytesWrittenPastNalUnit;
         // bytesWrittenPastNalUnit is passed on so that outputSample can say how many bytes after
         // the sample's end are already in the output.
         this.endNalUnit(absolutePosition, bytesWrittenPastNalUnit, lengthToNalUnit < 0 ? -lengthToNalUnit : 0, this.timeUs);
         this.startNalUnit(absolutePosition, nalUnitType, this.timeUs);
         // The next search starts just past this three-byte start code.
         offset = nalUnitOffset + 3;
      }
   }

   @Override
   public void packetFinished() {
   }

   public final void startNalUnit(long absolutePosition, int type, long pesTimeUs) {
      // Once the format is known, parameter sets are still needed only to parse slice headers for
      // access-unit detection.
      if (!this.hasOutputFormat || this.sampleReader.isDetectingAccessUnits()) {
         this.spsBuffer.startNalUnit(type);
         this.ppsBuffer.startNalUnit(type);
      }

      this.seiBuffer.startNalUnit(type);
      // The buffers are started before sampleReader so that all of them see the same unit type.
      this.sampleReader.onNalUnit(absolutePosition, type, pesTimeUs);
   }

   public final void feedNalBytes(byte[] dataArray, int offset, int limit) {
      // The gating matches startNalUnit, so a buffer is only fed when it was also started.
      if (!this.hasOutputFormat || this.sampleReader.isDetectingAccessUnits()) {
         this.spsBuffer.appendBytes(dataArray, offset, limit);
         this.ppsBuffer.appendBytes(dataArray, offset, limit);
      }

      this.seiBuffer.appendBytes(dataArray, offset, limit);
      this.sampleReader.feed(dataArray, offset, limit);
   }

   public final void endNalUnit(long position, int offset, int padding, long pesTimeUs) {
      NalUnitUtil.SpsData spsData;
      if (!this.hasOutputFormat || this.sampleReader.isDetectingAccessUnits()) {
         // padding strips the prefix bytes of the next start code that reached the buffer before
         // the start code was found.
         this.spsBuffer.endNalUnit(padding);
         this.ppsBuffer.endNalUnit(padding);
         NalUnitUtil.PpsData ppsData;
         if (!this.hasOutputFormat) {
            // The format needs both an SPS and a PPS, so the first complete pair sets it up.
            if (this.spsBuffer.isCompleted() && this.ppsBuffer.isCompleted()) {
               List<byte[]> initializationData = new ArrayList();
               // Only the first length bytes are valid, and they are copied because the buffers
               // are reused after reset.
               initializationData.add(Arrays.copyOf(this.spsBuffer.data, this.spsBuffer.length));
               initializationData.add(Arrays.copyOf(this.ppsBuffer.data, this.ppsBuffer.length));
               // Parsing starts at offset 3, skipping the first three bytes of the buffer.
               spsData = NalUnitUtil.parseSpsNalUnit(this.spsBuffer.data, 3, this.spsBuffer.length);
               ppsData = NalUnitUtil.parsePpsNalUnit(this.ppsBuffer.data, 3, this.ppsBuffer.length);
               // Width, height and pixel aspect ratio come from the SPS, the codec string comes
               // from its profile, constraint flags and level, and the raw SPS and PPS are the
               // initialization data.
               this.output.format(Format.createVideoSampleFormat(this.formatId, MimeTypes.VIDEO_H264, CodecSpecificDataUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc), Format.NO_VALUE, Format.NO_VALUE, spsData.width, spsData.height, Format.NO_VALUE, initializationData, Format.NO_VALUE, spsData.pixelWidthAspectRatio, null));
               this.hasOutputFormat = true;
               this.sampleReader.putSps(spsData);
               this.sampleReader.putPps(ppsData);
               this.spsBuffer.reset();
               this.ppsBuffer.reset();
            }
         } else if (this.spsBuffer.isCompleted()) {
            spsData = NalUnitUtil.parseSpsNalUnit(this.spsBuffer.data, 3, this.spsBuffer.length);
            this.sampleReader.putSps(spsData);
            this.spsBuffer.reset();
         } else if (this.ppsBuffer.isCompleted()) {
            ppsData = NalUnitUtil.parsePpsNalUnit(this.ppsBuffer.data, 3, this.ppsBuffer.length);
            this.sampleReader.putPps(ppsData);
            this.ppsBuffer.reset();
         }
      }

      // endNalUnit returns true only when the ended unit was an SEI unit.
      if (this.seiBuffer.endNalUnit(padding)) {
         // Removing emulation-prevention bytes gives the true payload length, which is shorter
         // than or equal to the buffered length.
         int unescapedLength = NalUnitUtil.unescapeStream(this.seiBuffer.data, this.seiBuffer.length);
         this.seiScratch.reset(this.seiBuffer.data, unescapedLength);
         // Skips the three prefix bytes and the one-byte NAL header, so the SEI reader starts at
         // the payload.
         this.seiScratch.skipBytes(4);
         this.seiReader.consume(pesTimeUs, this.seiScratch);
      }

      // A true result means the pending sample is a keyframe, and that uses up the random-access
      // flag.
      if (this.sampleReader.endNalUnit(position, offset, this.hasOutputFormat, this.hasRandomAccess)) {
         this.hasRandomAccess = false;
      }
   }

   /**
    * Turns the sequence of NAL unit starts and ends into sample metadata. It reads the first bytes
    * of each slice to get its header, compares it with the previous slice to find where a new
    * picture starts, and tracks whether the pending sample is a keyframe. Parameter sets are
    * looked up by id in spsById and ppsById.
    */
   public static final class SampleReader {
      public final TrackOutput output;
      public final boolean allowNonIdr;
      public final boolean detectsAccessUnits;
      public final SparseArray<NalUnitUtil.SpsData> spsById;
      public final SparseArray<NalUnitUtil.PpsData> ppsById;
      public H264Reader.SampleReader.SliceHeader previousSlice;
      public H264Reader.SampleReader.SliceHeader currentSlice;
      /**
       * Holds the bytes of the current slice collected so far for header parsing; it grows when
       * needed and is reused for each slice.
       */
      public byte[] buffer;
      public int bufferLength;
      public final ParsableNalUnitBitArray bitArray;
      /**
       * Start position and timestamp of the sample that is waiting to be output.
       */
      public long samplePosition;
      public long sampleTimeUs;
      public boolean isKeyframe;
      /**
       * Becomes true once a sample start has been recorded; until then, no metadata is written at
       * a boundary.
       */
      public boolean hasOutstandingSample;
      /**
       * Type, absolute position and timestamp of the most recently started NAL unit, recorded by
       * onNalUnit.
       */
      public int nalType;
      public long nalPosition;
      public long nalTimeUs;
      /**
       * True while slice bytes are still being collected; cleared once the header is parsed or
       * cannot be parsed.
       */
      public boolean isSliceStarted;

      public SampleReader(TrackOutput output, boolean allowNonIdr, boolean detectAccessUnits) {
         this.output = output;
         this.allowNonIdr = allowNonIdr;
         this.detectsAccessUnits = detectAccessUnits;
         this.spsById = new SparseArray();
         this.ppsById = new SparseArray();
         this.currentSlice = new H264Reader.SampleReader.SliceHeader();
         this.previousSlice = new H264Reader.SampleReader.SliceHeader();
         this.buffer = new byte[128];
         this.bitArray = new ParsableNalUnitBitArray(this.buffer, 0, 0);
         this.reset();
      }

      public boolean isDetectingAccessUnits() {
         return this.detectsAccessUnits;
      }

      public void reset() {
         this.isSliceStarted = false;
         this.hasOutstandingSample = false;
         this.currentSlice.reset();
      }

      public void putSps(NalUnitUtil.SpsData spsData) {
         // SparseArray.append acts like put when the key is not larger than all existing keys, so
         // a repeated id replaces the earlier entry.
         this.spsById.append(spsData.seqParameterSetId, spsData);
      }

      public void putPps(NalUnitUtil.PpsData ppsData) {
         this.ppsById.append(ppsData.picParameterSetId, ppsData);
      }

      /**
       * Appends the bytes and reparses the slice header from the start on every call. Whenever a
       * field needs more bits than have arrived, it returns early with isSliceStarted still true,
       * so the next feed tries again with more data. When frame_num cannot be read yet, it falls
       * through the same way.
       */
      public void feed(byte[] data, int offset, int limit) {
         if (this.isSliceStarted) {
            int readLength = limit - offset;
            if (this.buffer.length < this.bufferLength + readLength) {
               // Example: with 100 bytes buffered, 50 new bytes and a capacity of 128, the buffer
               // grows to 300.
               this.buffer = Arrays.copyOf(this.buffer, (this.bufferLength + readLength) * 2);
            }

            System.arraycopy(data, offset, this.buffer, this.bufferLength, readLength);
            this.bufferLength += readLength;
            this.bitArray.reset(this.buffer, 0, this.bufferLength);
            if (this.bitArray.canReadBits(8)) {
               // The first byte is the NAL header: one forbidden bit, two bits of nal_ref_idc,
               // then the five-bit type.
               this.bitArray.skipBit();
               int nalRefIdc = this.bitArray.readBits(2);
               this.bitArray.skipBits(5);
               if (this.bitArray.canReadExpGolombCodedNum()) {
                  // Skips first_mb_in_slice, which is not used.
                  this.bitArray.readUnsignedExpGolombCodedInt();
                  if (this.bitArray.canReadExpGolombCodedNum()) {
                     int sliceType = this.bitArray.readUnsignedExpGolombCodedInt();
                     NalUnitUtil.PpsData pps;
                     NalUnitUtil.SpsData sps;
                     // Without access-unit detection, only the slice type is kept; isIntraSlice
                     // needs nothing else.
                     if (!this.detectsAccessUnits) {
                        this.isSliceStarted = false;
                        this.currentSlice.setSliceType(sliceType);
                     } else if (this.bitArray.canReadExpGolombCodedNum()) {
                        int picParameterSetId = this.bitArray.readUnsignedExpGolombCodedInt();
                        // A slice that refers to an unknown PPS stays invalid after reset, so
                        // isNewPictureFrom returns false for it.
                        if (this.ppsById.indexOfKey(picParameterSetId) < 0) {
                           this.isSliceStarted = false;
                        } else {
                           pps = this.ppsById.get(picParameterSetId);
                           sps = this.spsById.get(pps.seqParameterSetId);
                           // colour_plane_id takes two bits when colour planes are coded
                           // separately.
                           if (sps.separateColorPlaneFlag) {
                              if (!this.bitArray.canReadBits(2)) {
                                 return;
                              }

                              this.bitArray.skipBits(2);
                           }

                           // The width of frame_num comes from the SPS, so it cannot be read
                           // before the matching SPS is known.
                           if (this.bitArray.canReadBits(sps.frameNumLength)) {
                              int frameNum = this.bitArray.readBits(sps.frameNumLength);
                              boolean fieldPicFlag = false;
                              boolean bottomFieldFlag = false;
                              boolean bottomFieldFlagPresent;
                              // field_pic_flag is present only when the SPS allows field coding,
                              // and bottom_field_flag only when field_pic_flag is set.
                              if (!sps.frameMbsOnlyFlag) {
                                 if (!this.bitArray.canReadBits(1)) {
                                    return;
                                 }

                                 fieldPicFlag = this.bitArray.readBit();
                                 if (fieldPicFlag) {
                                    if (!this.bitArray.canReadBits(1)) {
                                       return;
                                    }

                                    bottomFieldFlag = this.bitArray.readBit();
                                    bottomFieldFlagPresent = true;
                                 } else {
                                    bottomFieldFlagPresent = false;
                                 }
                              } else {
                                 bottomFieldFlagPresent = false;
                              }

                              // NAL type 5 is an IDR slice, and only IDR slices carry idr_pic_id.
                              boolean isIdr = this.nalType == 5;
                              int idrPicId = 0;
                              if (isIdr) {
                                 if (!this.bitArray.canReadExpGolombCodedNum()) {
                                    return;
                                 }

                                 idrPicId = this.bitArray.readUnsignedExpGolombCodedInt();
                              }

                              int picOrderCntLsb = 0;
                              int deltaPicOrderCntBottom = 0;
                              int deltaPicOrderCnt0 = 0;
                              int deltaPicOrderCnt1 = 0;
                              // POC type 0 codes the POC LSB and an optional bottom delta; type 1
                              // codes up to two deltas unless they are always zero; any other type
                              // reads nothing here.
                              if (sps.picOrderCountType == 0) {
                                 if (!this.bitArray.canReadBits(sps.picOrderCntLsbLength)) {
                                    return;
                                 }

                                 picOrderCntLsb = this.bitArray.readBits(sps.picOrderCntLsbLength);
                                 if (pps.bottomFieldPicOrderInFramePresentFlag && !fieldPicFlag) {
                                    if (!this.bitArray.canReadExpGolombCodedNum()) {
                                       return;
                                    }

                                    deltaPicOrderCntBottom = this.bitArray.readSignedExpGolombCodedInt();
                                 }
                              } else if (sps.picOrderCountType == 1 && !sps.deltaPicOrderAlwaysZeroFlag) {
                                 if (!this.bitArray.canReadExpGolombCodedNum()) {
                                    return;
                                 }

                                 deltaPicOrderCnt0 = this.bitArray.readSignedExpGolombCodedInt();
                                 if (pps.bottomFieldPicOrderInFramePresentFlag && !fieldPicFlag) {
                                    if (!this.bitArray.canReadExpGolombCodedNum()) {
                                       return;
                                    }

                                    deltaPicOrderCnt1 = this.bitArray.readSignedExpGolombCodedInt();
                                 }
                              }

                              // All fields used for picture-boundary comparison are stored, which
                              // marks the header valid.
                              this.currentSlice.update(sps, nalRefIdc, sliceType, frameNum, picParameterSetId, fieldPicFlag, bottomFieldFlagPresent, bottomFieldFlag, isIdr, idrPicId, picOrderCntLsb, deltaPicOrderCntBottom, deltaPicOrderCnt0, deltaPicOrderCnt1);
                              this.isSliceStarted = false;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      /**
       * The sample runs from samplePosition up to the start of the unit that just ended. offset is
       * the number of bytes already written after the sample's end, and flags 1 marks a key frame.
       */
      public final void outputSample(int offset) {
         int flags = this.isKeyframe ? 1 : 0;
         int size = (int)(this.nalPosition - this.samplePosition);
         this.output.sampleMetadata(this.sampleTimeUs, flags, size, offset, null);
      }

      public boolean endNalUnit(long position, int offset, boolean hasOutputFormat, boolean hasRandomAccess) {
         // NAL type 9 is an access unit delimiter. With detection on, the first slice of a new
         // picture also ends the pending sample.
         if (this.nalType == 9 || this.detectsAccessUnits && H264Reader.SampleReader.SliceHeader.isNewPicture(this.currentSlice, this.previousSlice)) {
            if (hasOutputFormat && this.hasOutstandingSample) {
               // Example: if the ended unit began at 500, the next start code is at 700 and 300
               // bytes follow it in this chunk, then 500 bytes lie past the sample's end.
               this.outputSample(offset + (int)(position - this.nalPosition));
            }

            // The new sample begins with the unit that just ended and takes its timestamp.
            this.samplePosition = this.nalPosition;
            this.sampleTimeUs = this.nalTimeUs;
            this.isKeyframe = false;
            this.hasOutstandingSample = true;
         }

         boolean treatIFrameAsKeyframe = this.allowNonIdr ? this.currentSlice.isIntraSlice() : hasRandomAccess;
         // isKeyframe is ORed, so any qualifying slice in the sample (type 5 IDR, or a type 1
         // non-IDR slice that qualifies) marks the whole sample as a keyframe.
         this.isKeyframe |= this.nalType == 5 || treatIFrameAsKeyframe && this.nalType == 1;
         return this.isKeyframe;
      }

      public void onNalUnit(long position, int type, long timeUs) {
         this.nalType = type;
         this.nalTimeUs = timeUs;
         this.nalPosition = position;
         // Header parsing starts only for slice units (types 1, 5 and the partition type 2) that
         // one of the modes needs. The two header objects are swapped, so previousSlice keeps the
         // last slice while the other object is reused.
         if (this.allowNonIdr && this.nalType == 1 || this.detectsAccessUnits && (this.nalType == 5 || this.nalType == 1 || this.nalType == 2)) {
            H264Reader.SampleReader.SliceHeader previousSlice = this.previousSlice;
            this.previousSlice = this.currentSlice;
            this.currentSlice = previousSlice;
            this.currentSlice.reset();
            this.bufferLength = 0;
            this.isSliceStarted = true;
         }

      }

      /**
       * Holds the parsed slice-header fields that decide whether two slices belong to the same
       * picture.
       */
      public static final class SliceHeader {
         public boolean isValid;
         public boolean hasSliceHeader;
         public NalUnitUtil.SpsData sps;
         public int nalRefIdc;
         public int sliceType;
         public int frameNum;
         public int ppsId;
         public boolean fieldPicFlag;
         public boolean bottomFieldFlagPresent;
         public boolean bottomFieldFlag;
         public boolean idrPicFlag;
         public int idrPicId;
         public int picOrderCntLsb;
         public int deltaPicOrderCntBottom;
         public int deltaPicOrderCnt0;
         public int deltaPicOrderCnt1;

         public SliceHeader() {
         }

         /**
          * Field values are kept; only the validity flags are cleared, so stale values are ignored
          * until the next update.
          */
         public void reset() {
            this.hasSliceHeader = false;
            this.isValid = false;
         }

         /**
          * Marks a header whose slice type is known but which is not valid for picture comparison.
          */
         public void setSliceType(int sliceType) {
            this.sliceType = sliceType;
            this.hasSliceHeader = true;
         }

         public void update(NalUnitUtil.SpsData sps, int nalRefIdc, int sliceType, int frameNum, int ppsId, boolean fieldPicFlag, boolean bottomFieldFlagPresent, boolean bottomFieldFlag, boolean idrPicFlag, int idrPicId, int picOrderCntLsb, int deltaPicOrderCntBottom, int deltaPicOrderCnt0, int deltaPicOrderCnt1) {
            this.sps = sps;
            this.nalRefIdc = nalRefIdc;
            this.sliceType = sliceType;
            this.frameNum = frameNum;
            this.ppsId = ppsId;
            this.fieldPicFlag = fieldPicFlag;
            this.bottomFieldFlagPresent = bottomFieldFlagPresent;
            this.bottomFieldFlag = bottomFieldFlag;
            this.idrPicFlag = idrPicFlag;
            this.idrPicId = idrPicId;
            this.picOrderCntLsb = picOrderCntLsb;
            this.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
            this.deltaPicOrderCnt0 = deltaPicOrderCnt0;
            this.deltaPicOrderCnt1 = deltaPicOrderCnt1;
            this.hasSliceHeader = true;
            this.isValid = true;
         }

         public boolean isIntraSlice() {
            return this.hasSliceHeader && (this.sliceType == 7 || this.sliceType == 2);
         }

         public final boolean isNewPictureFrom(H264Reader.SampleReader.SliceHeader other) {
            // An invalid slice never starts a new picture, and any valid slice after an invalid
            // one does. A differing nal_ref_idc counts only when one of the two is zero, and the
            // POC fields are compared only when both slices use the same POC type.
            return this.isValid && (!other.isValid || this.frameNum != other.frameNum || this.ppsId != other.ppsId || this.fieldPicFlag != other.fieldPicFlag || this.bottomFieldFlagPresent && other.bottomFieldFlagPresent && this.bottomFieldFlag != other.bottomFieldFlag || this.nalRefIdc != other.nalRefIdc && (this.nalRefIdc == 0 || other.nalRefIdc == 0) || this.sps.picOrderCountType == 0 && other.sps.picOrderCountType == 0 && (this.picOrderCntLsb != other.picOrderCntLsb || this.deltaPicOrderCntBottom != other.deltaPicOrderCntBottom) || this.sps.picOrderCountType == 1 && other.sps.picOrderCountType == 1 && (this.deltaPicOrderCnt0 != other.deltaPicOrderCnt0 || this.deltaPicOrderCnt1 != other.deltaPicOrderCnt1) || this.idrPicFlag != other.idrPicFlag || this.idrPicFlag && other.idrPicFlag && this.idrPicId != other.idrPicId);
         }

         public static boolean isNewPicture(H264Reader.SampleReader.SliceHeader slice, H264Reader.SampleReader.SliceHeader other) {
            return slice.isNewPictureFrom(other);
         }
      }
   }
}
