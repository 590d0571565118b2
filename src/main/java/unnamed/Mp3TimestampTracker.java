/*
 * Gives each MPEG audio input buffer a timestamp equal to the first buffer's timestamp plus time
 * derived from a running total of values parsed from frame headers. getAdjustedTimestampUs reads
 * each buffer's header, returns the time for the total so far, then adds this frame's value. After
 * a header fails to parse, every later buffer keeps its own timestamp until reset.
 */
package unnamed;

import java.nio.ByteBuffer;

import tv.melsadex.android.exoplayer2.decoder.DecoderInputBuffer;

public final class Mp3TimestampTracker {
    public long firstTimestampUs;
    public long accumulatedFrameBytes;
    public boolean headerInvalid;

    /**
     * Totals at or below 529 clamp to no offset. Example: total 1681, freq 48000 gives (1152 *
     * 1000000) / 48000 = 24000 µs past firstTimestampUs. A freq of 0 throws ArithmeticException.
     */
    public final long computeTimeUs(long freq) {
        return firstTimestampUs + Math.max(
                0,
                (this.accumulatedFrameBytes - 529L) * 1000000L / freq);
    }

    public long getTimeUs(tv.melsadex.android.exoplayer2.g format) {
        return this.computeTimeUs((long)format.z);
    }

    public void reset() {
        this.firstTimestampUs = 0;
        this.accumulatedFrameBytes = 0;
        this.headerInvalid = false;
    }

    public long getAdjustedTimestampUs(tv.melsadex.android.exoplayer2.g format, DecoderInputBuffer buffer) {
        if (this.accumulatedFrameBytes == 0L) {
            this.firstTimestampUs = buffer.e;
        }
        if (this.headerInvalid) {
            return buffer.e;
        }
        ByteBuffer data = (ByteBuffer) PreconditionUtils.checkNotNull(buffer.c);
        // Big-endian 32-bit frame header
        int _header = 0;
        for( int i = 0; i < 4; ++i ) {
            // Masking with 255 keeps each byte in 0..255, so a byte of 0xFF adds 255 rather than
            // sign-extending to -1 and filling the upper bits.
            int b = ((int)data.get(i)) & 255;
            _header = _header << 8 | b;
        }
        int frameSize = MpegHeaderParser.parseFrameSize(_header);
        if(frameSize == -1) {
            this.headerInvalid = true;
            this.accumulatedFrameBytes = 0L;
            this.firstTimestampUs = buffer.e;
            LogHelper.log("C2Mp3TimestampTracker", "MPEG audio header is invalid.");
            return buffer.e;
        }
        // Computed before this frame's value is added, so the first frame after an anchor gets
        // firstTimestampUs itself.
        long timeUs = this.computeTimeUs((long)format.z);
        this.accumulatedFrameBytes += (long)frameSize;
        return timeUs;
    }
}
