/*
 * Base for gRPC ReadableBuffer implementations: close and a0 do nothing, marking is unsupported,
 * reset throws, and readInt is built from readUnsignedByte after a length check.
 */
package unnamed;

import io.grpc.internal.ReadableBuffer;

public abstract class AbstractReadableBuffer implements ReadableBuffer {
    @Override
    public void close() {
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    // Reads four bytes as a big-endian int.
    public final int readInt() {
        ensureReadable(4);
        // Big-endian assembly, e.g. bytes 0x01 0x02 0x03 0x04 give 0x01020304; ensureReadable runs
        // first, so a buffer shorter than four bytes fails before any byte is consumed.
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public void a0() {
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    public final void ensureReadable(int length) {
        if (readableBytes() < length) {
            throw new IndexOutOfBoundsException();
        }
    }
}
