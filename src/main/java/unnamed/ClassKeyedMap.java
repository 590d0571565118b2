/*
 * Map from Class keys to values in which get and containsKey fall back to a registered supertype
 * when the exact class is absent. Entries live in an IdentityHashMap, so keys match by reference.
 * cachedKeys is a lazily built array of the keys, which addEntry and remove clear; put and putAll
 * go through addEntry, so they also reject null keys.
 */
package unnamed;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public class ClassKeyedMap implements Map {
    private Class[] cachedKeys;
    private final IdentityHashMap map = new IdentityHashMap();

    // Exact match first, then the first registered supertype of the key.
    private Class findMatchingKey(Class key) {
        // Example: with only Number.class registered, get(Integer.class) finds no exact match,
        // Number.isAssignableFrom(Integer) is true, and Number's value is returned.
        if (cachedKeys == null) {
            Set<Class> keys = keySet();
            cachedKeys = keys.toArray(new Class[keys.size()]);
        }
        for (Class cached : cachedKeys) {
            if (cached == key) {
                return cached;
            }
        }
        // The supertype scan follows IdentityHashMap's keySet order, which is not insertion order;
        // when several keys match, whichever comes first wins.
        for (Class candidate : cachedKeys) {
            if (candidate.isAssignableFrom(key)) {
                return candidate;
            }
        }
        // A null result makes get return null and containsKey return false, because no null key
        // can be stored.
        return null;
    }

    public Object addEntry(Class key, Object value) {
        if (key == null) {
            throw new IllegalArgumentException();
        }
        cachedKeys = null;
        return map.put(key, value);
    }

    public void clear() {
        map.clear();
    }

    public boolean containsKey(Object key) {
        return map.containsKey(findMatchingKey((Class) key));
    }

    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    public Set entrySet() {
        return map.entrySet();
    }

    public Object get(Object key) {
        return map.get(findMatchingKey((Class) key));
    }

    public boolean isEmpty() {
        return map.isEmpty();
    }

    public Set keySet() {
        return map.keySet();
    }

    public Object put(Object key, Object value) {
        return addEntry((Class) key, value);
    }

    public void putAll(Map from) {
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            addEntry((Class) entry.getKey(), entry.getValue());
        }
    }

    /**
     * Removal matches the exact key only, with no supertype fallback.
     */
    public Object remove(Object key) {
        cachedKeys = null;
        return map.remove(key);
    }

    public int size() {
        return map.size();
    }

    public Collection values() {
        return map.values();
    }
}
