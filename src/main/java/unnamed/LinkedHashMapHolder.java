/*
 * Holds one insertion-ordered LinkedHashMap per instance; getMap returns that same mutable map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedHashMapHolder extends eni {

    public final Map map = new LinkedHashMap<>();

    public final Map getMap() {
        return this.map;
    }
}
