/*
 * A buffered writer over an okio Sink. Every write lands first in the in-memory buffer, and
 * emitCompleteSegments then forwards only the byte count that completeSegmentByteCount reports.
 * Small writes are therefore batched, and the remainder waits for a later write, flush or close.
 * The closed flag is shared by every write path, including the outputStream adapter. After close,
 * writes throw IllegalStateException, or IOException through the stream. close drains the buffer,
 * closes the sink and rethrows the first failure.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import okio.BufferedSink;
import okio.Sink;
import okio.Source;
import kotlin.jvm.internal.Intrinsics;

public final class RealBufferedSink implements BufferedSink {
    public final Buffer buffer;
    /**
     * Set only by close, after both the final write and the sink close have been attempted.
     */
    public boolean closed;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override // okio.Sink
    public Timeout timeout() {
        // Timeouts are not managed here; the underlying sink's timeout is returned.
        return this.sink.timeout();
    }

    @Override // okio.BufferedSink
    public BufferedSink J(long j) {
        // Like every typed write below, this checks closed first, appends to the buffer through
        // the matching Buffer method, then emits and returns this for chaining.
        if (!this.closed) {
            this.buffer.J(j);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink Y(long j) {
        if (!this.closed) {
            this.buffer.Y(j);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public OutputStream outputStream() {
        // An adapter stream for java.io callers that shares this sink's buffer and closed state.
        return new OutputStream() {
            @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
            public void close() {
                RealBufferedSink.this.close();
            }

            @Override // java.io.OutputStream, java.io.Flushable
            public void flush() {
                // Flushing the stream once the sink is closed does nothing, whereas flush on the
                // sink itself throws.
                if (!RealBufferedSink.this.closed) {
                    RealBufferedSink.this.flush();
                }
            }

            @Override // java.lang.Object
            public String toString() {
                return RealBufferedSink.this + ".outputStream()";
            }

            @Override // java.io.OutputStream
            public void write(int i) throws IOException {
                if (!RealBufferedSink.this.closed) {
                    // The cast keeps only the low 8 bits of i, as OutputStream.write(int) defines.
                    RealBufferedSink.this.buffer.writeByte((byte) i);
                    RealBufferedSink.this.emitCompleteSegments();
                    return;
                }
                // A closed sink is reported as IOException, the exception that java.io callers
                // expect.
                throw new IOException("closed");
            }

            @Override // java.io.OutputStream
            public void write(byte[] data, int offset, int byteCount) throws IOException {
                Intrinsics.checkNotNullParameter(data, "data");
                if (!RealBufferedSink.this.closed) {
                    RealBufferedSink.this.buffer.write(data, offset, byteCount);
                    RealBufferedSink.this.emitCompleteSegments();
                    return;
                }
                throw new IOException("closed");
            }
        };
    }

    @Override // okio.BufferedSink, java.nio.channels.Channel, java.io.Closeable, java.lang.AutoCloseable, okio.Sink
    public void close() {
        // A second close does nothing.
        if (!this.closed) {
            Throwable th = null;
            try {
                // Whatever is still buffered, including an incomplete tail, is written before the
                // sink is closed.
                if (this.buffer.size() > 0) {
                    this.sink.write(this.buffer, this.buffer.size());
                }
            } catch (Throwable th2) {
                th = th2;
            }
            // The sink is closed even when the final write threw. A close failure is kept only
            // when no write failure came first.
            try {
                this.sink.close();
            } catch (Throwable th3) {
                if (th == null) {
                    th = th3;
                }
            }
            // closed is set before anything is rethrown, so even a failed close leaves the sink
            // unusable and makes later closes no-ops.
            this.closed = true;
            if (th == null) {
                return;
            }
            // sneakyThrow rethrows th unchanged, checked exceptions included; its RuntimeException
            // return type only lets the call stand in a throw statement.
            throw sneakyThrow(th);
        }
    }

    @Override // okio.BufferedSink
    public BufferedSink writeUtf8(String str, int i, int i2) {
        Intrinsics.checkNotNullParameter(str, "string");
        if (!this.closed) {
            this.buffer.writeUtf8(str, i, i2);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public long writeAll(Source source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Reads up to 8192 bytes at a time straight into the buffer until read returns -1, then
        // returns the total. For example, reads of 8192, 8192 and 3616 return 20000. A remainder
        // below a complete segment stays buffered.
        long j = 0;
        while (true) {
            long read = source.read(this.buffer, 8192);
            if (read == -1) {
                return j;
            }
            j += read;
            emitCompleteSegments();
        }
    }

    /**
     * Follows the same check-append-emit pattern as the other typed writes.
     */
    public BufferedSink e(int i) {
        if (!this.closed) {
            this.buffer.q0(i);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink, okio.Sink, java.io.Flushable
    public void flush() {
        if (!this.closed) {
            // Unlike emitCompleteSegments, this writes every buffered byte, including a partial
            // tail, and then flushes the sink as well.
            if (this.buffer.size() > 0) {
                Sink sink = this.sink;
                Buffer buffer = this.buffer;
                sink.write(buffer, buffer.size());
            }
            this.sink.flush();
            return;
        }
        throw new IllegalStateException("closed");
    }

    @Override // java.nio.channels.Channel
    public boolean isOpen() {
        return !this.closed;
    }

    @Override // okio.BufferedSink
    public Buffer j() {
        // Returns the internal buffer itself. Bytes written to it directly are not forwarded until
        // a later write, emit, flush or close.
        return this.buffer;
    }

    @Override // okio.BufferedSink
    public BufferedSink o0(int i) {
        if (!this.closed) {
            this.buffer.o0(i);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            // Only the count reported here is forwarded. When it is 0 nothing is written, and this
            // is still returned.
            long g = this.buffer.completeSegmentByteCount();
            if (g > 0) {
                this.sink.write(this.buffer, g);
                return this;
            }
            return this;
        }
        throw new IllegalStateException("closed");
    }

    @Override // java.lang.Object
    public String toString() {
        // Names the sink being wrapped, and the stream adapter appends ".outputStream()" to this
        // text.
        return "buffer(" + this.sink + ")";
    }

    @Override // okio.BufferedSink
    public BufferedSink write(ByteString byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (!this.closed) {
            this.buffer.write(byteString);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink writeUtf8(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        if (!this.closed) {
            this.buffer.writeUtf8(string);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // java.nio.channels.WritableByteChannel
    public int write(ByteBuffer source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            // Returns how many bytes were taken from the ByteBuffer, not how many reached the
            // underlying sink.
            int write = this.buffer.write(source);
            emitCompleteSegments();
            return write;
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink writeByte(int i) {
        if (!this.closed) {
            this.buffer.writeByte(i);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink writeInt(int i) {
        if (!this.closed) {
            this.buffer.writeInt(i);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink writeShort(int i) {
        if (!this.closed) {
            this.buffer.writeShort(i);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.Sink
    public void write(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            // Moves byteCount bytes from source into this buffer, then emits whatever is complete.
            this.buffer.write(source, byteCount);
            emitCompleteSegments();
            return;
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink write(byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            this.buffer.write(source);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    @Override // okio.BufferedSink
    public BufferedSink write(byte[] source, int offset, int byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (!this.closed) {
            this.buffer.write(source, offset, byteCount);
            return emitCompleteSegments();
        }
        throw new IllegalStateException("closed");
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
