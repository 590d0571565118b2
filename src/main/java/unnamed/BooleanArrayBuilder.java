/*
 * Growable boolean array that starts from existing data and yields a trimmed copy of everything
 * held.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayBuilder extends ArrayBuilderBase {
    private boolean[] buffer;
    private int size;

    public BooleanArrayBuilder(boolean[] bufferWithData) {
        Intrinsics.checkNotNullParameter(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        // The given array counts as content, so appends go after its last element. For example, a
        // 3-element array gives size 3, and the buffer is then grown to capacity 10.
        this.size = bufferWithData.length;
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        boolean[] currentBuffer = this.buffer;
        if (currentBuffer.length < requiredCapacity) {
            // The new length is the larger of the request and double the old length. At length 10,
            // a request for 11 grows the buffer to 20, and the new slots are false.
            boolean[] grown = Arrays.copyOf(currentBuffer, RangesUtils.coerceAtLeast(requiredCapacity, currentBuffer.length * 2));
            Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
            this.buffer = grown;
        }
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public final void append(boolean value) {
        ArrayBuilderBase.ensureCapacity$default(this, 0, 1, null);
        boolean[] currentBuffer = this.buffer;
        int size = getSize();
        this.size = size + 1;
        currentBuffer[size] = value;
    }

    @Override
    public boolean[] build() {
        // Copies only the first size slots, so spare capacity is dropped and later appends do not
        // change an array already returned.
        boolean[] result = Arrays.copyOf(this.buffer, getSize());
        Intrinsics.checkNotNullExpressionValue(result, "copyOf(...)");
        return result;
    }
}
