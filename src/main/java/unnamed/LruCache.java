package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {

    /** A cache entry with a given starting size. */
    public static final class Entry {
        public final Object value;
        /**
         * The size is recorded at insertion, so a later removal subtracts exactly what was added.
         */
        public final int size;

        public Entry(Object value, int size) {
            this.value = value;
            this.size = size;
        }
    }

    public final Map entries;

    /** Size of this cache in units. Not necessarily the number of elements. */
    public long size;
    public long maxSize;

    public final long initialMaxSize;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public LruCache(long maxSize) {
        this.maxSize = maxSize;
        // Access order: get and put move a key to the end, so trimToSize evicts the least recently
        // used entry first.
        this.entries = new LinkedHashMap(100, 0.75f, true);
        initialMaxSize = maxSize;
    }

    /**
     * Evicts all entries from the cache.
     */
    public void evictAll() {
        trimToSize(0);
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * Returns the value for {@code key}, or null if it is not cached.
     */
    public Object get(Object key) {
        synchronized (this) {
            Entry existingEntry = (Entry) entries.get(key);

            return (existingEntry == null) ? null : existingEntry.value;
        }
    }

    /**
     * Returns the current maximum size of this cache.
     */
    public long maxSize() {
        synchronized (this) {
            return maxSize;
        }
    }

    /**
     * Returns the size of {@code value} in units of the cache. The default
     * implementation returns 1 so the cache size corresponds to the number of entries.
     */
    public int sizeOf(Object value) {
        return 1;
    }

    /**
     * Called when a value is evicted, replaced or rejected by the cache.
     */
    public void entryRemoved(Object key, Object value) {
    }

    public Object put(Object key, Object value) {
        Entry mapValue;

        synchronized (this) {
            int size = sizeOf(value);

            // A value sized at or above maxSize is rejected. entryRemoved is called for it, and
            // any existing entry for the key stays. Example: with maxSize 10, a size of 10 is
            // rejected.
            if (size >= maxSize) {
                entryRemoved(key, value);
                return null;
            } 

            if (value != null)
                this.size += ((long) size);

            mapValue = (Entry) entries.put(key, value == null ? null : new Entry(value, size));

            if (mapValue != null) {
                // The replaced entry's recorded size is subtracted, since it was counted on
                // insertion.
                this.size -= (long) mapValue.size;

                // entryRemoved fires for a replacement only when the old and new values differ by
                // equals.
                if (!mapValue.value.equals(value))
                    entryRemoved(key, mapValue.value);
            }


            // Trimming after insertion counts the new entry, which, as the most recent, is evicted
            // last.
            trimToMaxSize();

            return (mapValue == null) ? null : mapValue.value;
        }
    }

    public Object remove(Object key) {
        Entry previo;

        synchronized (this) {
            previo = (Entry) entries.remove(key);

            // Unlike eviction, removal does not call entryRemoved.
            if (previo != null) {
                size -= (long) previo.size;
                return previo.value;
            } else
                return null;
        }
    }


    /**
     * Remove the eldest entries until the total of remaining entries is at or
     * below the requested size.
     *
     * @param maxSize the maximum size of the cache before returning.
     */
    public void trimToSize(long maxSize) {
        synchronized (this) {
            // The first entry in iteration order is the least recently used one; evictAll passes
            // 0.
            while (size > maxSize) {
                Iterator iterator = entries.entrySet().iterator();
                Map.Entry toEvict = (Map.Entry) iterator.next();

                Entry eliminate = (Entry) (toEvict.getValue());
                size -= (long) (eliminate.size);
                Object key = toEvict.getKey();

                iterator.remove();
                entryRemoved(key, eliminate.value);
            }
        }
    }
}
