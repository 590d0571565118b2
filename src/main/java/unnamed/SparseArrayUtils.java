/*
 * Works on an IntSparseArray whose keys must be sorted within keys[0, size) for the binary
 * searches. Removal only marks a slot and sets garbage, and compact later squeezes the marked
 * slots out.
 */
package unnamed;

/**
 * Lookup, removal and compaction helpers for {@link IntSparseArray}.
 * Removed entries are marked with {@link #DELETED} until the array is compacted.
 */
public abstract class SparseArrayUtils {
    /**
     * Compared by identity, so only this one object marks a removed slot.
     */
    public static final Object DELETED = new Object();

    public static final void collectGarbage(IntSparseArray array) {
        compact(array);
    }

    public static final Object getDeleted() {
        return DELETED;
    }

    public static final Object get(IntSparseArray array, int key) {
        // A negative index means the key is absent. A DELETED slot also yields null, so callers
        // cannot tell an absent key from a removed one.
        int index = ArraySearch.binarySearch(array.keys, array.size, key);
        if (index >= 0) {
            Object value = array.values[index];
            if (value != DELETED) {
                return value;
            }
        }
        return null;
    }

    public static final void remove(IntSparseArray array, int key) {
        int index = ArraySearch.binarySearch(array.keys, array.size, key);
        if (index >= 0) {
            Object[] values = array.values;
            Object value = values[index];
            Object deleted = DELETED;
            // Removing an already removed key changes nothing and leaves garbage as it was.
            if (value != deleted) {
                values[index] = deleted;
                array.garbage = true;
            }
        }
    }

    /** Moves all live entries to the front and drops the deleted ones. */
    public static final void compact(IntSparseArray array) {
        int size = array.size;
        int[] keys = array.keys;
        Object[] values = array.values;
        int newSize = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            if (value != DELETED) {
                // Example: values [A, DELETED, C] with size 3 moves C to index 1, nulls index 2
                // and sets size to 2; the old slot is nulled so the array does not keep C twice.
                if (i != newSize) {
                    keys[newSize] = keys[i];
                    values[newSize] = value;
                    values[i] = null;
                }
                newSize++;
            }
        }
        array.garbage = false;
        array.size = newSize;
    }
}
