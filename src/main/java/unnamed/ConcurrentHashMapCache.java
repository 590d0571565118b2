/*
 * Backs the Cache interface with a ConcurrentHashMap: a reads by key, b puts, contains tests keys,
 * and null keys or values throw as they do in the map.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import org.simpleframework.xml.util.Cache;

public class ConcurrentHashMapCache extends ConcurrentHashMap implements Cache {

    @Override public Object a(Object v) {
        return get(v);
    }

    @Override public void b(Object k, Object v) {
        put(k, v);
    }

    @Override public boolean contains(Object v) {
        return containsKey(v);
    }

}
