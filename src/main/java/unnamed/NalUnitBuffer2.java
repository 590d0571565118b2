package unnamed;

import java.util.Arrays;

/**
 * Collects the bytes of NAL units of one type behind a three-byte 0,0,1 start code. writeIndex is
 * the end of the valid data.
 */
public final class NalUnitBuffer2 {

    public final int nalUnitType;
    public boolean started;
    public boolean completed;

    public byte[] buffer;
    public int writeIndex;

    public NalUnitBuffer2(int nalUnitType, int initialCapacity) {
        this.nalUnitType = nalUnitType;
        // Three extra bytes hold the start code. Bytes 0 and 1 stay zero from allocation, and byte
        // 2 is set to 1.
        buffer = new byte[3 + initialCapacity];
        buffer[2] = 1;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void reset() {
        started = false;
        completed = false;
    }

    /** Called to indicate that the NAL unit with the specified type has started. */
    public void startNalUnit(int type) {
        // startNalUnit must not be called again before the previous started unit has ended.
        Preconditions3.checkState(!started);
        // Units of any other type leave started false, so appendData and endNalUnit ignore them.
        started = type == nalUnitType;
        if (started) {
            writeIndex = 3;
            completed = false;
        }
    }

    /**
     * Called to indicate that more data belonging to the NAL unit has been obtained.
     *
     * @param data The data to incorporate.
     * @param offset The offset of the incorporated data.
     * @param limit The limit (exclusive) of the incorporated data.
     */
    public void appendData(byte[] data, int offset, int limit) {
        if (!started) {
            return;
        }
        int readLength = limit - offset;
        if (buffer.length < writeIndex + readLength) {
            // The buffer grows to twice the needed size. For example, writeIndex 3 plus 100 bytes
            // into a 50-byte buffer gives 206.
            buffer = Arrays.copyOf(buffer, (writeIndex + readLength) * 2);
        }
        System.arraycopy(data, offset, buffer, writeIndex, readLength);
        writeIndex += readLength;
    }

    /**
     * Called to indicate that the NAL unit has ended.
     *
     * @param discardPadding Number of bytes to discard from the end of the buffered data.
     * @return Whether this NAL unit is of the expected type.
     */
    public boolean endNalUnit(int discardPadding) {
        if (!started) {
            return false;
        }
        // discardPadding must not exceed the bytes appended since the start code, or writeIndex
        // drops below 3.
        writeIndex -= discardPadding;
        started = false;
        completed = true;
        return true;
    }
}
