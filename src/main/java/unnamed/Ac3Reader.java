/*
 * Splits an AC-3 elementary stream into frames and writes them to one track output. consume runs a
 * three-state loop: it finds the two sync bytes, buffers the first HEADER_SIZE bytes of the frame,
 * then copies the rest of the frame through until frameSize bytes are written and reports the
 * sample. configureFormat parses the buffered header for frame size and duration, and sends a new
 * Format when that format changes. createTracks must run before consume. packetStarted sets the
 * next frame's timestamp, and seek restarts the sync search.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.Ac3Util;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.ts.ElementaryStreamReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Parses an AC-3 byte stream and outputs its samples.
 */
public final class Ac3Reader implements ElementaryStreamReader {

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /**
     * Number of leading frame bytes, sync word included, that are buffered for configureFormat to
     * parse; they are then written as the start of the sample.
     */
    private static final int HEADER_SIZE = 128;

    public final String language;
    public final ParsableBitArray syncBuffer;
    public final ParsableByteArray syncBufferWrapper;

    public String formatId;
    public TrackOutput trackOutput;
    public Format format;

    public int state;
    /**
     * Bytes of the current frame handled so far, counted across the header and sample states; it
     * starts at 2 for the sync bytes and must reach frameSize.
     */
    public int bytesWritten;
    /**
     * Kept across calls, so a 0x0B at the end of one chunk can pair with a 0x77 at the start of
     * the next.
     */
    public boolean foundSyncWord;

    // Used when parsing the header.
    public long frameDurationUs;

    // Used when reading the samples.
    public int frameSize;
    public long sampleTimeUs;

    public Ac3Reader() {
        this(null);
    }

    /**
     * @param language Track language.
     */
    public Ac3Reader(String language) {
        // The wrapper shares syncBuffer's byte array, so the header bytes copied in through the
        // wrapper are exactly what the bit reader parses.
        syncBuffer = new ParsableBitArray(new byte[HEADER_SIZE]);
        syncBufferWrapper = new ParsableByteArray(syncBuffer.data);
        state = STATE_FINDING_SYNC;
        this.language = language;
    }

    @Override
    public void seek() {
        state = STATE_FINDING_SYNC;
        bytesWritten = 0;
        foundSyncWord = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        trackOutput = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        sampleTimeUs = pesTimeUs;
    }

    @Override
    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (findSyncWord(data)) {
                        state = STATE_READING_HEADER;
                        // findSyncWord has already consumed the sync bytes from data, so they are
                        // written back at offsets 0 and 1, and readInto continues from offset 2.
                        syncBufferWrapper.getData()[0] = 0x0B;
                        syncBufferWrapper.getData()[1] = 0x77;
                        bytesWritten = 2;
                    }
                    break;
                case STATE_READING_HEADER:
                    if (readInto(data, syncBufferWrapper.getData(), HEADER_SIZE)) {
                        configureFormat();
                        syncBufferWrapper.setPosition(0);
                        trackOutput.sampleData(syncBufferWrapper, HEADER_SIZE);
                        state = STATE_READING_SAMPLE;
                    }
                    break;
                case STATE_READING_SAMPLE:
                    // Capped at what remains of the frame, so bytes of the next frame stay in data
                    // for the sync search.
                    int bytesToWrite = Math.min(data.bytesLeft(), frameSize - bytesWritten);
                    trackOutput.sampleData(data, bytesToWrite);
                    bytesWritten += bytesToWrite;
                    if (bytesWritten == frameSize) {
                        trackOutput.sampleMetadata(
                                sampleTimeUs,
                                1,
                                frameSize,
                                0,
                                null);
                        // Later frames in a packet get times spaced by frameDurationUs from the
                        // PES time; with 32000 µs, three frames get t, t + 32000 and t + 64000.
                        sampleTimeUs += frameDurationUs;
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    @Override
    public void packetFinished() {
        // Do nothing.
    }

    /**
     * Attempts to locate the start of the next syncword.
     * <p>
     * When the method returns, {@code pcs} will have been advanced to reflect the data that has
     * been read.
     *
     * @param pcs The array from which to read data.
     * @return Whether the syncword position was found.
     */
    public final boolean findSyncWord(ParsableByteArray pcs) {
        // Example: for bytes 0B 0B 77, the first 0B sets the flag, the second keeps it set, and 77
        // returns true with data positioned just after it.
        while (true) {
            if (pcs.bytesLeft() <= 0) {
                return false;
            }

            if (!foundSyncWord) {
                foundSyncWord = pcs.readUnsignedByte() == 0x0B;
            } else {
                int next = pcs.readUnsignedByte();
                if (next == 0x77) {
                    foundSyncWord = false;
                    return true;
                }
                foundSyncWord = next == 0x0B;
            }
        }
    }

    /**
     * Reads bytes into {@code buffer} until it holds {@code headerSize} bytes.
     *
     * @return Whether the header has been read completely.
     */
    public final boolean readInto(ParsableByteArray pcs, byte[] buffer, int headerSize) {
        // Example: with bytesWritten at 2 and 50 bytes available, 50 are copied to offset 2 and
        // false is returned; later calls continue until 128 bytes are held.
        int bytesToRead = Math.min(pcs.bytesLeft(), headerSize - bytesWritten);
        pcs.readBytes(buffer, bytesWritten, bytesToRead);
        bytesWritten += bytesToRead;
        return bytesWritten == headerSize;
    }

    public final void configureFormat() {
        syncBuffer.setPosition(0);
        Ac3Util.SyncFrameInfo audioFormat = Ac3Util.parseAc3SyncframeInfo(syncBuffer);
        if (format == null || audioFormat.channelCount != format.channelCount || audioFormat.sampleRate != format.sampleRate
                || audioFormat.mimeType != format.sampleMimeType) {
            format = Format.createAudioSampleFormat(formatId, audioFormat.mimeType, null, -1, -1,
                    audioFormat.channelCount, audioFormat.sampleRate, null, null, 0, language);
            trackOutput.format(format);
        }
        frameSize = audioFormat.frameSize;
        // Example: 1536 samples at 48000 Hz gives 1536 * 1000000 / 48000 = 32000 µs; the long
        // multiply keeps the product from overflowing int.
        frameDurationUs = (audioFormat.sampleCount * 1000000L) / format.sampleRate;
    }
}
