/*
 * Enum singleton Callable that returns a new, empty, mutable HashMap on each call, so callers
 * never share one map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public enum EmptyMapCallable implements Callable<Map> {
    INSTANCE;

    public static Callable<Map> getInstance() {
        return INSTANCE;
    }

    @Override
    public Map call() {
        return new HashMap();
    }
}
