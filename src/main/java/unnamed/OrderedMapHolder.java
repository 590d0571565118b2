/*
 * Holds one insertion-ordered map per instance and returns that same map, so callers change it in
 * place.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OrderedMapHolder extends StateBase {
    private final Map map = new LinkedHashMap();

    public final Map getMap() {
        return this.map;
    }
}
