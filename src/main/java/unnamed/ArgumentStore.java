/*
 * Keeps objects under string keys in one shared HashMap; get, put and remove all lock the single
 * instance, so threads never interleave map updates.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of objects handed between screens under a key (e.g. "arg_edition").
 */
public class ArgumentStore {
    private static final ArgumentStore INSTANCE = new ArgumentStore();

    private final Map<String, Object> mValues = new HashMap<>();

    public static ArgumentStore getInstance() {
        return INSTANCE;
    }

    public synchronized Object get(String key) {
        return mValues.get(key);
    }

    /**
     * A put under a key already present replaces its earlier value.
     */
    public synchronized void put(String key, Object value) {
        mValues.put(key, value);
    }

    public synchronized Object remove(String key) {
        return mValues.remove(key);
    }
}
