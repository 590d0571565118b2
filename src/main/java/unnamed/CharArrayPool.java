/*
 * Keeps recycled char arrays for reuse and caps the combined length of all pooled arrays. recycle
 * and take share the deque and the running total under the object's own lock.
 */
package unnamed;

import kotlin.Unit;

public abstract class CharArrayPool {
    private int pooledSize;
    private final kotlin.collections.ArrayDeque pool = new kotlin.collections.ArrayDeque();

    protected final void recycle(char[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        synchronized (this) {
            // An array is pooled only if the new total stays strictly below
            // ArrayPoolConfig.maxPoolSize(); otherwise it is dropped.
            if (pooledSize + array.length < ArrayPoolConfig.maxPoolSize()) {
                pooledSize += array.length;
                pool.addLast(array);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * A pooled array is returned whatever its length. A new char[blockSize] is made, outside the
     * lock, only when pool.x() yields null.
     */
    protected final char[] take(int blockSize) {
        char[] cArr;
        synchronized (this) {
            cArr = (char[]) pool.x();
            if (cArr != null) {
                pooledSize -= cArr.length;
            } else {
                cArr = null;
            }
        }
        if (cArr == null) {
            return new char[blockSize];
        }
        return cArr;
    }
}
