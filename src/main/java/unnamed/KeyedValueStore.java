/*
 * Keeps a map keyed by int. dispatch looks up the key, passes the result, which may be null, to
 * StoredValues.accept, and returns null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyedValueStore {
    private final Map cache = new LinkedHashMap<>();

    public final Map getCache() {
        return this.cache;
    }

    public final UnitValue dispatch(int key, String value) {
        StoredValues.accept(this.cache.get(key));
        return null;
    }
}
