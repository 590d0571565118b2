/*
 * Float buffer that appends elements at the end and reallocates its backing array whenever an
 * append would overflow it.
 */
package unnamed;

import java.util.Arrays;

/**
 * FloatBuffer that grows in size when needed.
 */
public final class GrowableFloatBuffer extends FloatBufferBase {

    public GrowableFloatBuffer(int initialCapacity) {
        super(initialCapacity, null);
    }

    public final boolean add(float element) {
        // Capacity is ensured before the write, so the index size is always inside the array; add
        // always returns true.
        ensureCapacity(size + 1);
        elements[size] = element;
        size++;
        return true;
    }

    public final void ensureCapacity(int cap) {
        float[] old = elements;
        if (old.length < cap) {
            // The new length is the larger of cap and 1.5 times the old length. Example: old
            // length 10 with cap 11 gives 15. With old length 1, the 1.5 factor gives 1, so cap
            // still makes the array grow.
            float[] newArray = Arrays.copyOf(old, Math.max(cap, (3 * old.length) / 2));
            KotlinIntrinsics.checkNotNullExpressionValue(newArray, "copyOf(...)");
            elements = newArray;

        }
    }
}
