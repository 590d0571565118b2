/*
 * Collects the bytes of one NAL unit of a single type into a growable buffer whose first three
 * bytes hold a start-code prefix. Calls go startNalUnit, then appendData any number of times, then
 * endNalUnit; reset clears both flags but leaves the bytes.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitBuffer {
    public byte[] buffer;
    public boolean completed;
    public int length;
    public boolean started;
    public final int type;

    public NalUnitBuffer(int type, int initialCapacity) {
        this.type = type;
        byte[] newBuffer = new byte[initialCapacity + 3];
        this.buffer = newBuffer;
        // Indices 0 and 1 stay zero, and appends begin at length 3, so the prefix is never
        // overwritten.
        newBuffer[2] = 1;
    }

    public void appendData(byte[] data, int offset, int limit) {
        if (this.started) {
            int length = limit - offset;
            byte[] currentBuffer = this.buffer;
            int capacity = currentBuffer.length;
            int currentLength = this.length;
            if (capacity < currentLength + length) {
                // Grows to twice the needed size: holding 10 bytes and appending 8 needs 18, so a
                // 36-byte array is made.
                this.buffer = Arrays.copyOf(currentBuffer, (currentLength + length) * 2);
            }
            System.arraycopy(data, offset, this.buffer, this.length, length);
            this.length += length;
        }
    }

    public boolean endNalUnit(int discardPadding) {
        if (!this.started) {
            return false;
        }
        // Drops trailing bytes past the unit: a length of 20 with a padding of 2 leaves 18.
        this.length -= discardPadding;
        this.started = false;
        this.completed = true;
        return true;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    public void reset() {
        this.started = false;
        this.completed = false;
    }

    public void startNalUnit(int type) {
        PreconditionUtils.checkState(!this.started);
        // A different type leaves the buffer unstarted, so appends are ignored until a matching
        // unit starts.
        boolean matches = type == this.type;
        this.started = matches;
        if (matches) {
            // 前 3 个字节保留给起始码 00 00 01
            this.length = 3;
            this.completed = false;
        }
    }
}
