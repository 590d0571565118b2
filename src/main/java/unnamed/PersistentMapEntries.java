/*
 * Exposes a TrieMap's entries as a read-only ImmutableSet. The size comes from the map, and
 * iteration starts from its root node. Membership checks the map rather than scanning. For a key
 * mapped to a non-null value, the entry's value must be equal to it. An entry with a null value
 * matches only when the key is present.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableSet;

import java.util.Iterator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PersistentMapEntries extends AbstractReadOnlySet implements ImmutableSet {
    private final TrieMap map;

    public PersistentMapEntries(TrieMap map) {
        this.map = map;
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public final boolean contains(Object element) {
        if (element instanceof Map.Entry) {
            return containsEntry((Map.Entry) element);
        }
        return false;
    }

    public boolean containsEntry(Map.Entry element) {
        Object entry = element;
        if (!(entry instanceof Map.Entry)) {
            return false;
        }
        Object value = this.map.get(element.getKey());
        // When get returns null, the key may be absent or mapped to null. containsKey tells the
        // two apart.
        if (value != null) {
            return Intrinsics.areEqual(value, element.getValue());
        }
        if (element.getValue() == null && this.map.containsKey(element.getKey())) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator iterator() {
        return new MapEntriesIterator(this.map.rootNode());
    }
}
