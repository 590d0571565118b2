/*
 * Wraps the given Map in a new MapWrapper on each call to create.
 */
package unnamed;

import java.util.Map;

abstract class MapFactory {
    static MapWrapper create(Map map) {
        return new MapWrapper(map);
    }
}
