/*
 * Checks FLAC frame headers against the stream metadata and extracts the first sample number of
 * the frame. checkAndPeekFrameHeader peeks the two sync bytes and up to 14 more from an
 * ExtractorInput into a 16-byte buffer, restores the peek cursor, and hands the buffer to
 * checkAndReadFrameHeader. That method splits the first four bytes into fields and checks them in
 * header order. The helpers that read the coded number, the optional block size, the optional
 * sample rate and the CRC each advance the buffer, so they must run in that sequence, and the
 * sample number comes back through a LongHolder because the boolean result reports validity.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

import tv.melsadex.android.exoplayer2.ParserException;
import tv.melsadex.android.exoplayer2.extractor.ExtractorInput;
import tv.melsadex.android.exoplayer2.extractor.FlacStreamMetadata;
import tv.melsadex.android.exoplayer2.upstream.AssetDataSource;
import tv.melsadex.android.exoplayer2.upstream.ContentDataSource;
import tv.melsadex.android.exoplayer2.upstream.FileDataSource;
import tv.melsadex.android.exoplayer2.upstream.HttpDataSource;
import tv.melsadex.android.exoplayer2.upstream.RawResourceDataSource;
import tv.melsadex.android.exoplayer2.upstream.UdpDataSource;

public abstract class FlacFrameUtil {

    /**
     * Mutable out-parameter, set to the first sample number of the frame when the coded number
     * parses.
     */
    public static final class LongHolder {
        public long value;
    }

    /**
     * Example: header bytes FF F8 C9 08 give marker 0xFFF8 (low bit 0, so fixed block size), block
     * size key 12 (4096 samples), sample rate key 9 (checked against the metadata), channel key 0
     * (mono) and bits-per-sample key 4. The && chain stops at the first failed check. The readers
     * after reservedBit consume bytes in header order, so reordering them would read the wrong
     * bytes.
     */
    public static boolean checkAndReadFrameHeader(final ParsableByteArray parsableByteArray, final FlacStreamMetadata streamMetadata, final int frameStartMarker, final LongHolder longHolder) {
        final int frameStartPosition = parsableByteArray.getPosition();
        final long frameHeader = parsableByteArray.readUnsignedInt();
        // The unsigned shift keeps the upper 16 bits as a positive value for the comparison with
        // frameStartMarker.
        final long frameStartMarkerRead = frameHeader >>> 16;
        if (frameStartMarkerRead != frameStartMarker) {
            return false;
        }
        // The lowest bit of the frame start marker tells whether the block size is variable
        final boolean isBlockSizeVariable = (frameStartMarkerRead & 0x1L) == 0x1L;
        // The lower 16 bits hold the block size key (bits 15-12), the sample rate key (11-8), the
        // channel assignment (7-4), the bits-per-sample key (3-1) and the reserved bit 0.
        final int blockSizeKey = (int)(frameHeader >> 12 & 0xFL);
        final int sampleRateKey = (int)(frameHeader >> 8 & 0xFL);
        final int channelAssignmentKey = (int)(frameHeader >> 4 & 0xFL);
        final int bitsPerSampleKey = (int)(frameHeader >> 1 & 0x7L);
        final boolean reservedBit = (frameHeader & 0x1L) == 0x1L;
        return isValidChannels(channelAssignmentKey, streamMetadata) && checkChannelsMatchAssignment(bitsPerSampleKey, streamMetadata) && !reservedBit && readSampleOrBlockSize(parsableByteArray, streamMetadata, isBlockSizeVariable, longHolder) && checkBlockSizeValid(parsableByteArray, streamMetadata, blockSizeKey) && checkSampleRateValid(parsableByteArray, streamMetadata, sampleRateKey) && checkCrc8(parsableByteArray, frameStartPosition);
    }

    /**
     * Reads any extra block size bytes the key calls for. Fails for key 0 (which yields -1) or for
     * a size above the stream maximum; for example, key 15 gives 32768, which fails when the
     * maximum is 4096.
     */
    public static boolean checkBlockSizeValid(final ParsableByteArray parsableByteArray, final FlacStreamMetadata streamMetadata, final int blockSizeKey) {
        final int blockSize = getBlockSize(parsableByteArray, blockSizeKey);
        return blockSize != -1 && blockSize <= streamMetadata.maxBlockSizeSamples;
    }

    /**
     * Compares the bits-per-sample key: 0 always passes, and any other key must equal the lookup
     * key in the metadata.
     */
    public static boolean checkChannelsMatchAssignment(final int bitsPerSampleKey, final FlacStreamMetadata streamMetadata) {
        return bitsPerSampleKey == 0 || bitsPerSampleKey == streamMetadata.bitsPerSampleLookupKey;
    }

    /**
     * The CRC byte is read first, so getPosition() - 1 is its index. The CRC-8 is computed from 0
     * over the header bytes from frameStartPosition up to that byte.
     */
    public static boolean checkCrc8(final ParsableByteArray parsableByteArray, final int frameStartPosition) {
        return parsableByteArray.readUnsignedByte() == ExtractorUtil.crc8(parsableByteArray.getData(), frameStartPosition, parsableByteArray.getPosition() - 1, 0);
    }

    /**
     * Key 0 reads nothing and always passes, and keys 1-11 must equal the lookup key in the
     * metadata. Keys 12 to 14 read an explicit rate: key 12 with byte 44 gives 44000 Hz, and key
     * 14 with short 4410 gives 44100 Hz. Key 15 fails.
     */
    public static boolean checkSampleRateValid(final ParsableByteArray parsableByteArray, final FlacStreamMetadata streamMetadata, final int sampleRateKey) {
        final int sampleRate = streamMetadata.sampleRate;
        if (sampleRateKey == 0) {
            return true;
        }
        if (sampleRateKey <= 11) {
            return sampleRateKey == streamMetadata.sampleRateLookupKey;
        }
        // Sample rate stored in kHz
        if (sampleRateKey == 12) {
            return parsableByteArray.readUnsignedByte() * 1000 == sampleRate;
        }
        // Sample rate stored in Hz (13) or in tens of Hz (14)
        if (sampleRateKey <= 14) {
            int i = parsableByteArray.readUnsignedShort();
            if (sampleRateKey == 14) {
                i *= 10;
            }
            return i == sampleRate;
        }
        return false;
    }

    /**
     * Keys 8-15 give 256 << (key - 8), so 10 gives 1024, and keys 2-5 give 576 << (key - 2), so 3
     * gives 1152. Key 1 gives 192. Keys 6 and 7 read an 8- or 16-bit value stored minus one, so
     * byte 255 gives 256. Key 0 returns -1. Only keys 6 and 7 advance the buffer.
     */
    public static int getBlockSize(final ParsableByteArray parsableByteArray, final int blockSizeKey) {
        switch (blockSizeKey) {
            default: {
                return -1;
            }
            case 15: {
                return 256 << blockSizeKey - 8;
            }
            case 8: {
            }
            case 9: {
            }
            case 10: {
            }
            case 11: {
            }
            case 12: {
            }
            case 13: {
            }
            case 14: {
                return 256 << blockSizeKey - 8;
            }
            case 6: {
                return parsableByteArray.readUnsignedByte() + 1;
            }
            case 7: {
                return parsableByteArray.readUnsignedShort() + 1;
            }
            case 2: {
            }
            case 3: {
            }
            case 4: {
            }
            case 5: {
                return 576 << blockSizeKey - 2;
            }
            case 1: {
                return 192;
            }
        }
    }

    /**
     * Keys 0-7 mean key + 1 independent channels, so key 1 needs a two-channel stream. Keys 8-10
     * are the stereo decorrelation modes and need exactly 2 channels. Keys 11-15 fail.
     */
    public static boolean isValidChannels(final int channelAssignmentKey, final FlacStreamMetadata streamMetadata) {
        return (channelAssignmentKey <= 7) ? (channelAssignmentKey == streamMetadata.channels - 1) : (channelAssignmentKey <= 10 && streamMetadata.channels == 2);
    }

    /**
     * Reads the UTF-8-style coded number. With a fixed block size it is a frame index and is
     * multiplied by the maximum block size, so frame 10 at 4096 gives sample 40960; with a
     * variable block size it is the sample number itself. A malformed coding raises
     * NumberFormatException, which returns false and leaves longHolder untouched.
     */
    public static boolean readSampleOrBlockSize(final ParsableByteArray parsableByteArray, final FlacStreamMetadata streamMetadata, final boolean isBlockSizeVariable, final LongHolder longHolder) {
        try {
            long sampleOrFrameNumber = parsableByteArray.readUtf8EncodedLong();
            if (!isBlockSizeVariable) {
                sampleOrFrameNumber *= streamMetadata.maxBlockSizeSamples;
            }
            longHolder.value = sampleOrFrameNumber;
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }

    /**
     * Works through the peek cursor only and resets it before returning, so the read position is
     * not moved. Throws ParserException if the coded number cannot be parsed.
     */
    public static long readSampleOrBlockSizeFromPeek(final ExtractorInput extractorInput, final FlacStreamMetadata streamMetadata) throws EOFException,
            InterruptedIOException, ParserException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException {
        extractorInput.resetPeekPosition();
        // Skips the first sync byte; the low bit of the second byte is the flag that marks a
        // variable block size.
        extractorInput.advancePeekPosition(1);
        final byte[] array = new byte[1];
        extractorInput.peekFully(array, 0, 1);
        final boolean isBlockSizeVariable = (array[0] & 0x1) == 0x1;
        // Skips the block size/sample rate byte and the channel/bits byte, leaving the peek cursor
        // at the coded number.
        extractorInput.advancePeekPosition(2);
        int length;
        // The coded number takes at most 7 bytes for a sample number and 6 for a frame number.
        if (isBlockSizeVariable) {
            length = 7;
        }
        else {
            length = 6;
        }
        final ParsableByteArray parsableByteArray = new ParsableByteArray(length);
        // The limit comes from the return value of peekToLength, so a peek cut short near the end
        // of input bounds the bytes the parser may use.
        parsableByteArray.setLimit(DataReaderUtil.peekToLength(extractorInput, parsableByteArray.getData(), 0, length));
        extractorInput.resetPeekPosition();
        final LongHolder longHolder = new LongHolder();
        if (readSampleOrBlockSize(parsableByteArray, streamMetadata, isBlockSizeVariable, longHolder)) {
            return longHolder.value;
        }
        throw ParserException.a(null, null);
    }

    public static boolean checkAndPeekFrameHeader(final ExtractorInput extractorInput, final FlacStreamMetadata streamMetadata, final int frameStartMarker, final LongHolder longHolder)
            throws EOFException, InterruptedIOException, AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException {
        // Saved so the peek cursor can be put back where the caller left it, whatever the outcome.
        final long peekPosition = extractorInput.getPeekPosition();
        final byte[] array = new byte[2];
        extractorInput.peekFully(array, 0, 2);
        // The two peeked bytes form a big-endian 16-bit value, which is compared with
        // frameStartMarker.
        if ((((array[0] & 0xFF) << 8) | (array[1] & 0xFF)) == frameStartMarker) {
            // 16 bytes hold the longest header: 4 fixed bytes, up to 7 coded-number bytes, 2 block
            // size bytes, 2 sample rate bytes and 1 CRC byte.
            final ParsableByteArray parsableByteArray = new ParsableByteArray(16);
            System.arraycopy(array, 0, parsableByteArray.getData(), 0, 2);
            parsableByteArray.setLimit(DataReaderUtil.peekToLength(extractorInput, parsableByteArray.getData(), 2, 14));
            extractorInput.resetPeekPosition();
            // The reset moves the peek cursor back to the read position, and advancing by the
            // saved offset restores the cursor before parsing, which works only on the copied
            // buffer.
            extractorInput.advancePeekPosition((int)(peekPosition - extractorInput.getPosition()));
            return checkAndReadFrameHeader(parsableByteArray, streamMetadata, frameStartMarker, longHolder);
        }
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition((int)(peekPosition - extractorInput.getPosition()));
        return false;
    }
}
