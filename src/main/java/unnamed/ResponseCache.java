/*
 * Holds a LinkedHashMap keyed by Integer, kept in insertion order. findEntry passes the entry for
 * i, or null when there is none, to ListenerNotifier.notifyEntry.
 */
package unnamed;

import kotlin.Unit;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResponseCache {
    public final Map cache = new LinkedHashMap();

    public final Map getCache() {
        return this.cache;
    }

    public final Unit findEntry(int i, String targetId) {
        ListenerNotifier.notifyEntry(this.cache.get(Integer.valueOf(i)));
        return null;
    }
}
