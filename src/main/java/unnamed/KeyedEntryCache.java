/*
 * Keeps lists of id-value pairs grouped under a key and finds a value by id across all groups.
 * Each value dropped when a group is replaced or cleared goes to the release callback. Both
 * methods lock the instance, so the callback runs while the lock is held.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;

public final class KeyedEntryCache<T> {
    public final Function1<? super T, Unit> onRelease;
    /**
     * Insertion order here sets the order in which lookups scan the groups.
     */
    public final Map<String, List<? extends Pair<String, ? extends T>>> entriesByKey;

    public KeyedEntryCache(Function1<? super T, Unit> release) {
        Intrinsics.checkNotNullParameter(release, "release");
        this.onRelease = release;
        this.entriesByKey = new LinkedHashMap();
    }

    public synchronized T getByKey(String id) {
        Intrinsics.checkNotNullParameter(id, "id");

        // Searches the entries of all keys for the first one with the given id.
        Iterator iterator = SequencesKt.flattenSequenceOfIterable(CollectionsKt.asSequence((Iterable) entriesByKey.values())).iterator();
        Pair<String, ? extends T> entry = null;
        while (iterator.hasNext()) {
            Pair<String, ? extends T> candidate = (Pair<String, ? extends T>) iterator.next();
            // The first match wins, so an id found in two groups resolves to the group whose key
            // was added earlier.
            if (Intrinsics.areEqual(candidate.getFirst(), id)) {
                entry = candidate;
                break;
            }
        }

        return entry != null ? entry.getSecond() : null;
    }

    public synchronized void putEntries(String key, List<? extends Pair<String, ? extends T>> entries) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(entries, "entries");

        List<? extends Pair<String, ? extends T>> removed;
        // An empty list clears the key instead of storing an empty group.
        if (entries.isEmpty()) {
            removed = this.entriesByKey.remove(key);
        } else {
            // The list is stored as given, so later changes the caller makes to it show up in
            // lookups.
            removed = this.entriesByKey.put(key, entries);
        }

        if (removed != null) {
            // Every old value is released, including any value the new list holds again.
            for (Pair<String, ? extends T> element : removed) {
                T item = element.getSecond();
                this.onRelease.invoke(item);
            }
        }
    }
}
