/*
 * Compresses everything written to it into gzip form on the wrapped sink. The constructor queues
 * the header in the buffered sink, write feeds each chunk first into a running CRC32 and then into
 * a raw Deflater through DeflaterSink, and close finishes the deflate stream and appends checksum
 * and input length as a footer. The footer must come only after finishDeflate, after all
 * compressed data.
 */
package unnamed;

import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okio.Sink;
import kotlin.jvm.internal.Intrinsics;

public final class GzipSink implements Sink {
    public final RealBufferedSink bufferedSink;
    public final CRC32 crc;
    public final Deflater deflater;
    public final DeflaterSink deflaterSink;
    public boolean closed;

    public GzipSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        RealBufferedSink realSink = new RealBufferedSink(sink);
        this.bufferedSink = realSink;
        // The true argument asks for raw deflate output with no zlib header or checksum, since
        // gzip writes its own header and CRC32 trailer.
        Deflater deflater = new Deflater(CompressionDefaults.level(), true);
        this.deflater = deflater;
        this.deflaterSink = new DeflaterSink(realSink, deflater);
        this.crc = new CRC32();
        // gzip header: magic, deflate method, flags, modification time, extra flags, OS
        Buffer header = realSink.buffer;
        header.writeShort(8075);
        header.writeByte(8);
        header.writeByte(0);
        header.writeInt(0);
        header.writeByte(0);
        header.writeByte(0);
    }

    /**
     * Feeds the first byteCount readable bytes of source into the CRC without consuming them,
     * walking segments from the head and taking at most each segment's readable span. Example:
     * byteCount 10 over segments holding 6 and 8 bytes updates with 6, then 4. It must run before
     * deflaterSink.write, which consumes those bytes.
     */
    public final void updateCrc(Buffer source, long byteCount) {
        Segment segment = source.head;
        Intrinsics.checkNotNull(segment);
        long remaining = byteCount;
        while (remaining > 0) {
            int min = (int) Math.min(remaining, (long) (segment.limit - segment.pos));
            this.crc.update(segment.data, segment.pos, min);
            remaining -= (long) min;
            segment = segment.next;
            Intrinsics.checkNotNull(segment);
        }
    }

    public final void writeFooter() {
        // Both values are little-endian; the int casts keep the low 32 bits, so the stored length
        // is the input size modulo 2^32.
        this.bufferedSink.writeIntLe((int) this.crc.getValue());
        this.bufferedSink.writeIntLe((int) this.deflater.getBytesRead());
    }

    @Override
    public void close() {
        // Every cleanup step runs even if an earlier one failed; only the first throwable is kept
        // and rethrown after closed is set, so a second close does nothing even after a failure.
        Throwable th = null;
        if (!this.closed) {
            try {
                this.deflaterSink.finishDeflate();
                writeFooter();
            } catch (Throwable th2) {
                th = th2;
            }
            try {
                this.deflater.end();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                }
            }
            try {
                this.bufferedSink.close();
            } catch (Throwable th4) {
                if (th == null) {
                    th = th4;
                }
            }
            this.closed = true;
            if (th != null) {
                throw sneakyThrow(th);
            }
        }
    }

    @Override
    public void flush() {
        this.deflaterSink.flush();
    }

    @Override
    public Timeout timeout() {
        return this.bufferedSink.timeout();
    }

    @Override
    public void write(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        // A zero count does nothing; a negative count throws before any state changes.
        if (byteCount >= 0) {
            if (byteCount != 0) {
                updateCrc(source, byteCount);
                this.deflaterSink.write(source, byteCount);
            }
        } else {
            throw new IllegalArgumentException(("byteCount < 0: " + byteCount).toString());
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
