/*
 * Min-heap of long keys where insert returns an id that remove later takes, so any entry can
 * leave, not just the top. keys and ids are parallel arrays in heap order; indexes maps each used
 * id to its heap position and chains free ids from freeHead, and swap updates all three together
 * so that mapping stays true after every sift.
 */
package unnamed;

public final class IndexedLongMinHeap {
    private long[] keys = wod.b(16);
    private int[] ids = new int[16];
    // For a used id: its heap position; for a free id: the next free id
    private int[] indexes;
    private int size;
    private int freeHead;

    {
        // The free list starts as 0, 1, 2 and on, with freeHead 0, so the first insert gets id 0.
        int[] tmp = new int[16];
        for (int i = 0; i < 16; i++) tmp[i] = i + 1;
        indexes = tmp;
    }

    private int allocateSlot() {
        int length = indexes.length;
        // On growth the new array is chained j to j+1 past the old length, so freeHead, equal to
        // the old length, continues into the new half.
        if (freeHead >= length) {
            int newSize = length * 2;
            int[] tmp = new int[newSize];
            for (int j = 0; j < newSize; j++) tmp[j] = j + 1;
            kotlin.collections.f.q(indexes, tmp, 0, 0, 0, 14, null);
            indexes = tmp;
        }
        int slot = freeHead;
        freeHead = indexes[slot];
        return slot;
    }

    private void ensureCapacity(int required) {
        int cap = keys.length;
        if (required <= cap) return;
        int newCap = cap * 2;
        long[] newKeys = wod.b(newCap);
        int[] newIds = new int[newCap];
        kotlin.collections.f.r(keys, newKeys, 0, 0, 0, 12, null);
        kotlin.collections.f.q(ids, newIds, 0, 0, 0, 14, null);
        keys = newKeys;
        ids = newIds;
    }

    private void releaseSlot(int slot) {
        indexes[slot] = freeHead;
        freeHead = slot;
    }

    private void siftDown(int pos) {
        long[] ks = keys;
        int half = size >> 1;
        while (pos < half) {
            // (pos + 1) * 2 is the right child and left is one before it; for pos 3 these are 8
            // and 7, and the parent step in siftUp maps both back to 3.
            int two = pos + 1 << 1;
            int left = two - 1;
            if (two < size && v17.k(ks[two], ks[left]) < 0) {
                if (v17.k(ks[two], ks[pos]) < 0) {
                    swap(two, pos);
                    pos = two;
                    continue;
                }
            } else if (v17.k(ks[left], ks[pos]) < 0) {
                swap(left, pos);
                pos = left;
                continue;
            }
            return;
        }
    }

    private void siftUp(int pos) {
        long[] ks = keys;
        long key = ks[pos];
        while (pos > 0) {
            int parent = (pos + 1 >> 1) - 1;
            if (v17.k(ks[parent], key) <= 0) return;
            swap(parent, pos);
            pos = parent;
        }
    }

    private void swap(int a, int b) {
        long[] ks = keys;
        int[] is = ids;
        int[] id = indexes;

        long tk = ks[a];
        ks[a] = ks[b];
        ks[b] = tk;

        int idA = is[a];
        int idB = is[a] = is[b];
        is[b] = idA;

        id[idB] = a;
        id[idA] = b;
    }

    public final int insert(long key) {
        ensureCapacity(size + 1);
        int pos = size++;
        int id = allocateSlot();
        keys[pos] = key;
        ids[pos] = id;
        indexes[id] = pos;
        siftUp(pos);
        return id;
    }

    public final long peekKeyOrDefault(long defaultVal) {
        return size > 0 ? keys[0] : defaultVal;
    }

    public final void remove(int id) {
        int pos = indexes[id];
        // The last entry fills the hole and may be smaller or larger than its new neighbours,
        // hence a sift in each direction.
        swap(pos, size - 1);
        size--;
        siftUp(pos);
        siftDown(pos);
        // The id goes to the head of the free list, so the next insert reuses it first.
        releaseSlot(id);
    }
}
