/*
 * Tests for this project's ExoPlayer transport-stream pieces and nearby helpers: the AC-3 and
 * H.264 elementary stream readers, the caption-aware payload reader factory, PSSH parsing, an mdta
 * metadata entry, the chunk planner and the decoder finder. Readers get hand-built byte streams
 * through start() and feed(). Every output goes to a Track that records formats, a
 * "timeUs:flags:size " string per sample and the sample bytes, so expectations are plain strings
 * and arrays. The extractor test builds a whole transport stream with psi(), pes() and
 * tsPackets(). It runs that stream through TsExtractor with this project's factory and with
 * ExoPlayer's own, and requires identical tracks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;
import android.os.Parcel;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.PesReader;
import com.google.android.exoplayer2.extractor.ts.SeiReader;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerFragmentsTest {

   // H.264 NAL units: SPS 320x240 Baseline (constraint flags 0xC0, level 30), PPS, IDR, P and I slices.
   private static final String SPS = "6742C01EF40A0FC8", PPS = "68CE3880", IDR = "6588843F80";
   /**
    * With the 3-byte start code annexB() adds, AUD takes 5 bytes, SPS 11, PPS 7, IDR 8, and P and
    * I 7 each; the sample sizes asserted below are sums of these.
    */
   private static final String P = "419A25FC", I = "4188927F", AUD = "09F0";

   @Test
   public void ac3ReaderOutputsOneSamplePerFrameForAnyChunkingAndDropsAPartialFrameOnSeek() throws Exception {
      byte[] stream = ac3Stream();
      // Chunks from 1 byte up to more than the whole stream check that frames and sync words split
      // across consume calls give the same output.
      for (int chunk : new int[] {1, 7, 100, 10000}) {
         // Built with language eng, which the format reports as en.
         Ac3Reader reader = new Ac3Reader("eng");
         Track track = start(reader, 1000);
         feed(reader, stream, chunk);
         assertEquals(1, track.formats.size());
         Format format = track.formats.get(0);
         assertEquals("audio/ac3", format.sampleMimeType);
         assertEquals(2, format.channelCount);
         assertEquals(48000, format.sampleRate);
         assertEquals("en", format.language);
         // A 256-byte frame at 64 kbit/s lasts 256 × 8 / 64000 s = 32 ms, so from 1000 µs the
         // samples fall at 1000, 33000 and 65000; flag 1 marks each as a keyframe.
         assertEquals("1000:1:256 33000:1:256 65000:1:256 ", track.samples.toString());
         // The three junk bytes before the first sync word never reach the sample data.
         assertArrayEquals(Arrays.copyOfRange(stream, 3, stream.length), track.data.toByteArray());
      }

      Ac3Reader reader = new Ac3Reader();
      Track track = start(reader, 0);
      // 100 bytes leave the first frame incomplete; seek() drops it, so after a packet start at
      // 5000 the full stream again yields three samples 32000 µs apart.
      feed(reader, Arrays.copyOf(stream, 100), 100);
      reader.seek();
      reader.packetStarted(5000, 0);
      feed(reader, stream, 10000);
      assertEquals("5000:1:256 37000:1:256 69000:1:256 ", track.samples.toString());
   }

   @Test
   public void h264ReaderOutputsFormatAndAccessUnitsWithKeyframeFlags() throws Exception {
      byte[] withAuds = annexB(AUD, SPS, PPS, IDR, AUD, P, AUD, I, AUD, AUD);
      for (int chunk : new int[] {1, 4, 1000}) {
         // Chunks of 1 and 4 bytes split start codes and NAL units across consume calls.
         Track track = h264(false, false, chunk, withAuds);
         assertEquals(1, track.formats.size());
         Format format = track.formats.get(0);
         assertEquals("video/avc", format.sampleMimeType);
         assertEquals("avc1.42C01E", format.codecs);
         assertEquals(320, format.width);
         assertEquals(240, format.height);
         assertArrayEquals(annexB(SPS), format.initializationData.get(0));
         assertArrayEquals(annexB(PPS), format.initializationData.get(1));
         // Units: 5 + 11 + 7 + 8 = 31 for AUD, SPS, PPS and IDR, then 5 + 7 = 12 for AUD with P
         // and again with I. All carry 1000, as only one packet start was given, and only the IDR
         // unit is a keyframe.
         assertEquals("1000:1:31 1000:0:12 1000:0:12 ", track.samples.toString());
      }
      // allowNonIdrKeyframes makes the I slice a keyframe.
      assertEquals("1000:1:31 1000:0:12 1000:1:12 ", h264(true, false, 5, withAuds).samples.toString());
      // So does the random-access indicator of the packet holding it.
      assertEquals("1000:1:31 1000:0:12 1000:1:12 ", h264(false, false, 5,
            annexB(AUD, SPS, PPS, IDR, AUD, P, AUD), annexB(I, AUD, AUD)).samples.toString());
      // Without AUDs, detectAccessUnits splits pictures at slice headers (frame_num changes).
      assertEquals("1000:1:8 1000:0:7 1000:0:7 ",
            h264(false, true, 3, annexB(SPS, PPS, IDR, P, I, IDR, SPS)).samples.toString());
   }

   @Test
   public void factoryGivesExoPlayersReadersWithTheProjectsAc3AndH264Readers() throws Exception {
      // Each flags value is 0 or a single bit, so every flag is compared with ExoPlayer's factory
      // on its own for every listed stream type.
      int[] streamTypes = {2, 3, 4, 6, 15, 17, 21, 27, 36, 89, 129, 130, 134, 135, 138, 172};
      for (int type : streamTypes) {
         for (int flags : new int[] {0, 1, 2, 4, 8, 16, 32, 64}) {
            // An empty descriptor block gives both factories the same input with no caption
            // descriptor.
            TsPayloadReader.EsInfo esInfo = esInfo(type, new byte[0]);
            // Type 172 (AC-4) is unknown here, and flag 64 works the other way round for HDMV DTS.
            String expected = type == 172 ? "null" : kind(new DefaultTsPayloadReaderFactory(
                  type == 130 ? flags ^ 64 : flags).createPayloadReader(type, esInfo));
            // The message names the failing type/flags pair; kind() reduces each reader to the
            // simple class name of what its PesReader wraps, or "null".
            assertEquals(type + "/" + flags, expected,
                  kind(new ClosedCaptionReaderFactory(flags).createPayloadReader(type, esInfo)));
         }
      }
      ClosedCaptionReaderFactory factory = new ClosedCaptionReaderFactory(0);
      // Checking the exact class shows types 129 and 27 get this project's Ac3Reader and
      // H264Reader, which kind() could not tell apart from ExoPlayer's classes of the same simple
      // name.
      assertSame(Ac3Reader.class, inner(factory.createPayloadReader(129, esInfo(129, new byte[0]))).getClass());
      assertSame(H264Reader.class, inner(factory.createPayloadReader(27, esInfo(27, new byte[0]))).getClass());
      Object h262Reader = inner(factory.createPayloadReader(2, esInfo(2, new byte[0])));
      // For type 2 the wrapped reader's private userDataReader must be set; reflection reads it
      // directly.
      Field userDataReader = h262Reader.getClass().getDeclaredField("userDataReader");
      userDataReader.setAccessible(true);
      assertNotNull(userDataReader.get(h262Reader));
   }

   @Test
   public void factoryParsesTheCaptionServiceDescriptor() {
      // An ISO 639 descriptor (skipped), then tag 0x86 with a CEA-708 service 2 (wide aspect) and a CEA-608 one.
      TsPayloadReader.EsInfo esInfo = esInfo(27, Util.getBytesFromHexString(
            "0A04656E6700" + "860DC2" + "656E67824000" + "737061000000"));
      // The services of the 0x86 descriptor come back in order: the 708 one with its service
      // number as accessibility channel and wide-aspect initialization data, the 608 one with
      // none.
      List<Format> formats = new ClosedCaptionReaderFactory(0).parseCaptionFormats(esInfo);
      assertEquals(2, formats.size());
      assertEquals("application/cea-708", formats.get(0).sampleMimeType);
      assertEquals("en", formats.get(0).language);
      assertEquals(2, formats.get(0).accessibilityChannel);
      assertArrayEquals(CodecSpecificDataUtil.buildCea708InitializationData(true).get(0),
            formats.get(0).initializationData.get(0));
      assertEquals("application/cea-608", formats.get(1).sampleMimeType);
      assertEquals("es", formats.get(1).language);
      assertEquals(1, formats.get(1).accessibilityChannel);
      assertTrue(formats.get(1).initializationData.isEmpty());

      List<Format> own = Collections.singletonList(Format.createTextSampleFormat(null, "application/cea-708", 0, null));
      // With flag 32 the factory returns the caller's own format list as is, ignoring the
      // descriptor.
      assertSame(own, new ClosedCaptionReaderFactory(32, own).parseCaptionFormats(esInfo));
      // Without a caption service descriptor the factory falls back to a single CEA-608 format.
      List<Format> fallback = new ClosedCaptionReaderFactory(0).parseCaptionFormats(
            esInfo(27, Util.getBytesFromHexString("0A04656E6700")));
      assertEquals(1, fallback.size());
      assertEquals("application/cea-608", fallback.get(0).sampleMimeType);
   }

   @Test
   public void tsExtractorWithThisFactoryGivesWhatExoPlayersFactoryGives() throws Exception {
      ByteArrayOutputStream ts = new ByteArrayOutputStream();
      // One continuity counter per 13-bit PID, hence 0x2000 slots; tsPackets() advances the
      // counter of each PID it writes.
      int[] counters = new int[0x2000];
      // PID 0 carries the program association section and PID 0x20 the next section; the video and
      // AC-3 payloads then go on 0x100 and 0x101, the ids the tracks are checked under.
      tsPackets(ts, counters, 0, psi("00" + "00B00D0001C1000000" + "01E020"));
      tsPackets(ts, counters, 0x20, psi("00" + "02B0170001C10000E100F000" + "1BE100F000" + "81E101F000"));
      tsPackets(ts, counters, 0x100, pes(0xE0, annexB(AUD, SPS, PPS, IDR, AUD, P, AUD, I, AUD, AUD)));
      tsPackets(ts, counters, 0x101, pes(0xBD, ac3Stream()));

      Out ours = extract(new ClosedCaptionReaderFactory(0), ts.toByteArray());
      // ExoPlayer's factory gets an explicit CEA-608 caption format so its output can match this
      // project's factory at flags 0.
      Out real = extract(new DefaultTsPayloadReaderFactory(0, Collections.singletonList(
            Format.createTextSampleFormat(null, "application/cea-608", 0, null))), ts.toByteArray());
      // Both runs must create the same three track ids, each with equal formats, sample records
      // and bytes.
      assertEquals(3, ours.tracks.size());
      assertEquals(real.tracks.keySet(), ours.tracks.keySet());
      for (int id : real.tracks.keySet()) {
         assertEquals(real.tracks.get(id).formats, ours.tracks.get(id).formats);
         assertEquals(real.tracks.get(id).samples.toString(), ours.tracks.get(id).samples.toString());
         assertArrayEquals(real.tracks.get(id).data.toByteArray(), ours.tracks.get(id).data.toByteArray());
      }
      assertEquals("video/avc", ours.tracks.get(0x100).formats.get(0).sampleMimeType);
      // TimestampAdjuster(0) shifts the first PTS to 0, so video samples sit at 0 and AC-3 frames
      // at 0, 32000 and 64000, 32 ms apart as in the reader test.
      assertEquals("0:1:31 0:0:12 0:0:12 ", ours.tracks.get(0x100).samples.toString());
      assertEquals("audio/ac3", ours.tracks.get(0x101).formats.get(0).sampleMimeType);
      assertEquals("0:1:256 32000:1:256 64000:1:256 ", ours.tracks.get(0x101).samples.toString());
   }

   @Test
   public void psshParserReadsTheUuidOfBuiltAtomsAndRejectsBadOnes() {
      UUID keyId = new UUID(1, 2);
      byte[] v0 = com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil.buildPsshAtom(C.WIDEVINE_UUID, new byte[] {1, 2, 3});
      // v0 carries only data; v1 also lists two key ids, which makes the library build a version 1
      // atom.
      byte[] v1 = com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil.buildPsshAtom(
            C.WIDEVINE_UUID, new UUID[] {keyId, keyId}, new byte[] {4});
      assertEquals(C.WIDEVINE_UUID, PsshAtomUtil.parseUuid(v0));
      assertEquals(C.WIDEVINE_UUID, PsshAtomUtil.parseUuid(v1));

      // After the 32-bit size, byte 4 starts the four-byte atom type and byte 8 is the version.
      // Changing either makes the parser give null, as do a truncated atom and ten zero bytes.
      byte[] wrongType = v0.clone();
      wrongType[4] = 'q';
      byte[] version2 = v0.clone();
      version2[8] = 2;
      assertNull(PsshAtomUtil.parseUuid(wrongType));
      assertNull(PsshAtomUtil.parseUuid(version2));
      assertNull(PsshAtomUtil.parseUuid(Arrays.copyOf(v1, v1.length - 1)));
      assertNull(PsshAtomUtil.parseUuid(new byte[10]));
   }

   @Test
   public void mdtaEntryRoundTripsThroughAParcel() {
      MdtaMetadataEntry entry = new MdtaMetadataEntry("com.android.capture.fps", new byte[] {0x42, 0x70, 0, 0}, 23, 0);
      Parcel parcel = Parcel.obtain();
      entry.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      // Equality and hashCode must survive the parcel round trip.
      MdtaMetadataEntry copy = MdtaMetadataEntry.CREATOR.createFromParcel(parcel);
      assertEquals(entry, copy);
      assertEquals(entry.hashCode(), copy.hashCode());
      // Changing only the third constructor argument from 23 to 1 must break equality, so that
      // value takes part in equals.
      assertNotEquals(entry, new MdtaMetadataEntry(entry.key, entry.value, 1, 0));

      // The entry must also round-trip inside a Metadata container.
      Metadata metadata = new Metadata(entry);
      parcel = Parcel.obtain();
      metadata.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      assertEquals(metadata, Metadata.CREATOR.createFromParcel(parcel));
   }

   @Test
   public void chunkPlannerSplitsRunsIntoChunksOfAtMost8192Bytes() {
      // Fixed size 2 allows 8192 / 2 = 4096 samples a chunk. The 5000-sample run at 100 splits
      // into 4096 samples (8192 bytes) and 904 (1808 bytes) at 100 + 8192 = 8292; the 3-sample run
      // at 20000 stays one 6-byte chunk.
      ChunkPlanner.ChunkPlan plan = ChunkPlanner.planChunks(2, new long[] {100, 20000}, new int[] {5000, 3}, 10);
      assertArrayEquals(new long[] {100, 8292, 20000}, plan.offsets);
      assertArrayEquals(new int[] {8192, 1808, 6}, plan.sizes);
      assertEquals(8192, plan.maxSize);
      // Positions advance 10 per sample: 0, 4096 × 10 = 40960 and 5000 × 10 = 50000; totalFileSize
      // is likewise 5003 samples × 10 = 50030.
      assertArrayEquals(new long[] {0, 40960, 50000}, plan.positions);
      assertArrayEquals(new int[] {1, 1, 1}, plan.counts);
      assertEquals(50030, plan.totalFileSize);
      // 8192 / 6 rounds down to 1365 elements a chunk.
      assertArrayEquals(new int[] {8190, 6}, ChunkPlanner.planChunks(6, new long[] {0}, new int[] {1366}, 1).sizes);
   }

   @Test
   public void trackFinderGivesTheFirstDecoderAndTheRawAudioDecoder() throws Exception {
      CodecCapabilities avc = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 320, 240))
            .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).build();
      CodecCapabilities raw = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createAudioFormat("audio/raw", 44100, 2)).build();
      ShadowMediaCodecList.addCodec(decoder("test.avc.first", avc));
      ShadowMediaCodecList.addCodec(decoder("test.avc.second", avc));
      ShadowMediaCodecList.addCodec(decoder("test.raw", raw));
      // Only the first of the two AVC decoders is returned, an unregistered type gives an empty
      // list, and findDefault() picks the raw audio decoder.
      assertEquals(1, TrackFinder.DEFAULT.findAll("video/avc", false).size());
      assertEquals("test.avc.first", TrackFinder.DEFAULT.findAll("video/avc", false).get(0).name);
      assertTrue(TrackFinder.DEFAULT.findAll("video/hevc", false).isEmpty());
      assertEquals("test.raw", TrackFinder.DEFAULT.findDefault().name);
   }

   /**
    * Wraps one capability set in a MediaCodecInfo under the given name; with no encoder flag set,
    * the builder makes it a decoder.
    */
   private static android.media.MediaCodecInfo decoder(String name, CodecCapabilities capabilities) {
      return MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities).build();
   }

   /** Junk 00 0B 0B, then three AC-3 frames: 48 kHz, 64 kbit/s, stereo, 256 bytes each. */
   private static byte[] ac3Stream() {
      byte[] stream = new byte[3 + 3 * 256];
      // stream[0] stays 0, and the 0B bytes at 1 and 2 are not followed by 77, so the first sync
      // word is the one at offset 3.
      stream[1] = stream[2] = 0x0B;
      // Each frame keeps zeros everywhere except the sync word and the bytes that give its format
      // and frame size.
      for (int at = 3; at < stream.length; at += 256) {
         stream[at] = 0x0B;
         stream[at + 1] = 0x77;
         stream[at + 4] = 0x08; // fscod 0 (48 kHz), frmsizecod 8 (64 kbit/s)
         stream[at + 5] = 0x40; // bsid 8
         stream[at + 6] = 0x40; // acmod 2 (stereo), no LFE
      }
      return stream;
   }

   private static byte[] annexB(String... nalUnits) {
      // Every NAL unit, the first included, gets a 3-byte 000001 start code.
      return Util.getBytesFromHexString("000001" + String.join("000001", nalUnits));
   }

   private static Track h264(boolean allowNonIdrKeyframes, boolean detectAccessUnits, int chunk, byte[]... packets)
         throws Exception {
      // An empty SEI format list means no caption tracks; both flags pass straight to the reader.
      H264Reader reader = new H264Reader(new SeiReader(Collections.emptyList()), allowNonIdrKeyframes, detectAccessUnits);
      Track track = start(reader, 1000);
      feed(reader, packets[0], chunk);
      for (int i = 1; i < packets.length; i++) {
         // Later packets start at 2000, 3000 and so on with the random-access indicator set,
         // unlike the first one opened by start() at 1000.
         reader.packetStarted(1000 * (i + 1), TsPayloadReader.FLAG_RANDOM_ACCESS_INDICATOR);
         feed(reader, packets[i], chunk);
      }
      return track;
   }

   private static Track start(ElementaryStreamReader reader, long timeUs) {
      Out out = new Out();
      // TrackIdGenerator(0, 1) hands out ids from 0 in steps of 1, so the reader's first track is
      // key 0, which start() returns.
      reader.createTracks(out, new TsPayloadReader.TrackIdGenerator(0, 1));
      // Resets the reader before the first packetStarted, as the extractor would before reading.
      reader.seek();
      reader.packetStarted(timeUs, 0);
      return out.tracks.get(0);
   }

   private static void feed(ElementaryStreamReader reader, byte[] data, int chunk) throws Exception {
      for (int at = 0; at < data.length; at += chunk) {
         // Each chunk is copied into its own ParsableByteArray, so a reader sees only the current
         // chunk's bytes; the last chunk is shorter when the length is not a multiple.
         reader.consume(new ParsableByteArray(Arrays.copyOfRange(data, at, Math.min(data.length, at + chunk))));
      }
   }

   private static TsPayloadReader.EsInfo esInfo(int streamType, byte[] descriptors) {
      // Every test stream gets language eng and no DVB subtitle infos.
      return new TsPayloadReader.EsInfo(streamType, "eng", Collections.emptyList(), descriptors);
   }

   /** The elementary stream reader inside a PesReader, else the payload reader itself. */
   private static Object inner(TsPayloadReader reader) throws Exception {
      // Readers not wrapped in a PesReader are returned as they are, and so is null.
      if (!(reader instanceof PesReader)) {
         return reader;
      }
      // Depends on PesReader keeping its wrapped reader in a private field named reader; a rename
      // there breaks this lookup.
      Field field = PesReader.class.getDeclaredField("reader");
      field.setAccessible(true);
      return field.get(reader);
   }

   private static String kind(TsPayloadReader reader) throws Exception {
      Object inner = inner(reader);
      return inner == null ? "null" : inner.getClass().getSimpleName();
   }

   /** A PSI section from hex (pointer field first), with its CRC-32 appended. */
   private static byte[] psi(String hex) {
      // Four zero bytes reserve the CRC slot. The CRC covers the section from after the pointer
      // field at index 0 up to, but not including, that slot, seeded with 0xFFFFFFFF as MPEG-2
      // sections require.
      byte[] section = Util.getBytesFromHexString(hex + "00000000");
      int crc = Util.crc32(section, 1, section.length - 4, 0xFFFFFFFF);
      for (int i = 0; i < 4; i++) {
         // Shifts of 24, 16, 8 and 0 write the CRC big-endian, most significant byte first.
         section[section.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
      }
      return section;
   }

   /** A PES packet with PTS 90000. */
   private static byte[] pes(int streamId, byte[] body) {
      // The PES length counts everything after the length field: three header bytes (0x80, 0x80,
      // 5) and five PTS bytes, hence body + 8.
      int length = body.length + 8;
      ByteArrayOutputStream pes = new ByteArrayOutputStream();
      // Six bytes up to the length, then those eight: 0x80 0x80 flags a PTS only, with 5 bytes of
      // header data holding PTS 90000 and its marker bits.
      pes.write(new byte[] {0, 0, 1, (byte) streamId, (byte) (length >> 8), (byte) length,
            (byte) 0x80, (byte) 0x80, 5, 0x21, 0x00, 0x05, (byte) 0xBF, 0x21}, 0, 14);
      pes.write(body, 0, body.length);
      return pes.toByteArray();
   }

   /** Splits a payload into 188-byte packets, the last one filled by adaptation-field stuffing. */
   private static void tsPackets(ByteArrayOutputStream out, int[] counters, int pid, byte[] payload) {
      // Each 188-byte packet has a 4-byte header, leaving 184 payload bytes.
      for (int at = 0; at < payload.length; at += 184) {
         int size = Math.min(184, payload.length - at);
         out.write(0x47);
         // 0x40 sets payload_unit_start_indicator on the payload's first packet only; the PID's
         // top 5 bits share this byte and its low 8 fill the next.
         out.write((at == 0 ? 0x40 : 0) | pid >> 8);
         out.write(pid);
         // 0x30 announces adaptation field plus payload for a short last packet, 0x10 payload
         // only. The low nibble is the PID's continuity counter, which counts up per packet and
         // wraps at 16 through the mask.
         out.write((size < 184 ? 0x30 : 0x10) | counters[pid]++ & 0x0F);
         if (size < 184) {
            // Adaptation field length 183 - size, filled with a zero flags byte and 0xFF stuffing,
            // gives 4 + 1 + (183 - size) + size = 188; for size 100 the length is 83, with 82
            // stuffing bytes.
            out.write(183 - size);
            for (int i = size; i < 183; i++) {
               out.write(i == size ? 0 : 0xFF);
            }
         }
         out.write(payload, at, size);
      }
   }

   private static Out extract(TsPayloadReader.Factory factory, byte[] ts) throws IOException {
      // MODE_SINGLE_PMT with an offset-0 adjuster makes the first timestamp 0; only the factory
      // differs between the two runs.
      TsExtractor extractor = new TsExtractor(TsExtractor.MODE_SINGLE_PMT, new TimestampAdjuster(0), factory);
      Out out = new Out();
      extractor.init(out);
      // The input length is unset, so the extractor reads until the stream ends instead of to a
      // known size.
      ExtractorInput input = new DefaultExtractorInput(new ByteArrayInputStream(ts)::read, 0, C.LENGTH_UNSET);
      PositionHolder position = new PositionHolder();
      while (extractor.read(input, position) != Extractor.RESULT_END_OF_INPUT) {
      }
      return out;
   }

   private static final class Out implements ExtractorOutput {
      /**
       * Tracks are keyed by id, which for this extractor is the PID the test looks them up by.
       */
      final Map<Integer, Track> tracks = new TreeMap<>();

      @Override
      public TrackOutput track(int id, int type) {
         // A reader asking again for the same id gets the Track it already has.
         return tracks.computeIfAbsent(id, key -> new Track());
      }

      /**
       * Nothing to record: the tests only look at formats, samples and bytes.
       */
      @Override
      public void endTracks() {
      }

      @Override
      public void seekMap(SeekMap seekMap) {
      }
   }

   /** Records formats, samples as "timeUs:flags:size " and the sample bytes. */
   private static final class Track implements TrackOutput {
      final List<Format> formats = new ArrayList<>();
      final StringBuilder samples = new StringBuilder();
      final ByteArrayOutputStream data = new ByteArrayOutputStream();

      @Override
      public void format(Format format) {
         formats.add(format);
      }

      @Override
      public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException {
         byte[] bytes = new byte[length];
         // A DataReader may return C.RESULT_END_OF_INPUT (-1); Math.max keeps that from reaching
         // write, while the raw count still goes back to the caller.
         int read = input.read(bytes, 0, length);
         data.write(bytes, 0, Math.max(read, 0));
         return read;
      }

      @Override
      public void sampleData(ParsableByteArray input, int length, int sampleDataPart) {
         byte[] bytes = new byte[length];
         input.readBytes(bytes, 0, length);
         data.write(bytes, 0, length);
      }

      @Override
      public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
         // One entry per sample: time in microseconds, buffer flags (1 for a keyframe) and size,
         // ending in a space, as the expected strings do; offset and crypto data are ignored.
         samples.append(timeUs).append(':').append(flags).append(':').append(size).append(' ');
      }
   }
}
