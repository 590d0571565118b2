/*
 * Growable buffer of primitive doubles that adopts an existing array as its initial contents,
 * appends values one at a time and copies out the filled part.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuilder extends PrimitiveArrayBuilder {

    public double[] buffer;
    public int count;

    public DoubleArrayBuilder(double[] bufferWithData) {
        super();
        Intrinsics.i(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        // Every slot of the passed array counts as data, so count starts at its length.
        this.count = bufferWithData.length;
        ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int requiredCapacity) {
        if (this.buffer.length < requiredCapacity) {
            // Copies into a new array only when the current one is shorter than requested;
            // existing elements keep their positions.
            double[] dArrCopyOf = Arrays.copyOf(this.buffer, RangesKt.e(requiredCapacity, this.buffer.length * 2));
            Intrinsics.h(dArrCopyOf, "copyOf(...)");
            this.buffer = dArrCopyOf;
        }
    }

    @Override
    public int size() {
        return this.count;
    }

    public final void add(double d) {
        // Must leave buffer longer than size(), because the next lines write at index size() with
        // no bounds check of their own.
        PrimitiveArrayBuilder.ensureCapacity$default(this, 0, 1, null);
        double[] dArr = this.buffer;
        int size = size();
        this.count = size + 1;
        dArr[size] = d;
    }

    @Override
    public double[] toArray() {
        // Returns a new array of exactly size() elements, so later adds do not change it.
        double[] dArrCopyOf = Arrays.copyOf(this.buffer, size());
        Intrinsics.h(dArrCopyOf, "copyOf(...)");
        return dArrCopyOf;
    }
}
