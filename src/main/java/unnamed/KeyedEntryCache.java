package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Holds entry lists by key and hands every entry of a replaced or cleared list to onRelease.
 */
public final class KeyedEntryCache {
    public final Function1 onRelease;
    public final Map entriesByKey;

    public KeyedEntryCache(Function1 release) {
        ny7.i(release, "release");
        this.onRelease = release;
        this.entriesByKey = new LinkedHashMap();
    }

    /**
     * Scans all lists in key insertion order; if an id repeats, the first match wins, and null is
     * returned when none match.
     */
    public synchronized Object getByKey(String id) {
        ny7.i(id, "id");

        // Searches the entries of all keys for the first one with the given id.
        Iterator iterator = SequenceUtils.flatten(CollectionsKt2.asSequence((Iterable) entriesByKey.values())).iterator();
        CacheEntry entry = null;
        while (iterator.hasNext()) {
            CacheEntry candidate = (CacheEntry) iterator.next();
            if (ny7.d((String) candidate.getId(), id)) {
                entry = candidate;
                break;
            }
        }

        return entry != null ? entry.getValue() : null;
    }

    public synchronized void putEntries(String key, List entries) {
        ny7.i(key, "key");
        ny7.i(entries, "entries");

        List removed;
        // An empty list removes the key instead of storing an empty list.
        if (entries.isEmpty()) {
            removed = (List) this.entriesByKey.remove(key);
        } else {
            removed = (List) this.entriesByKey.put(key, entries);
        }

        // Each previous entry is released, even one that also appears in the new list; onRelease
        // runs while the lock is held.
        if (removed != null) {
            for (Object element : removed) {
                Object item = ((CacheEntry) element).getReleaseTarget();
                this.onRelease.invoke(item);
            }
        }
    }
}
