package unnamed;

import kotlin.Unit;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registry of [AutoCloseable] instances, which are closed once the registry itself is closed.
 */
public final class CloseableRegistry {
    /**
     * Both collections keep insertion order and are changed only while holding this lock. closeAll
     * closes the keyed entries first and then the unkeyed ones, each in the order they were added.
     */
    public final Lock2 lock;

    public final Map closeablesByKey;

    /**
     * Because this is a Set, adding the same instance twice stores it once, so it is closed once.
     */
    public final Set closeables;
    public volatile boolean closed;

    public CloseableRegistry() {
        this.lock = new Lock2();
        this.closeablesByKey = new LinkedHashMap();
        this.closeables = new LinkedHashSet();
    }

    public static final void closeUnchecked(CloseableRegistry registry, AutoCloseable closeable) {
        registry.closeInternal(closeable);
    }

    public static final Set getCloseables(CloseableRegistry registry) {
        return registry.closeables;
    }

    public static final Map getCloseablesByKey(CloseableRegistry registry) {
        return registry.closeablesByKey;
    }

    /**
     * Adds an [AutoCloseable] to the [CloseableRegistry] (or closes it appropriately)
     *
     * If the registry has already been closed, the [AutoCloseable] is closed immediately.
     */
    public final void addCloseable(AutoCloseable closeable) {
        NullChecks.checkNotNullParameter(closeable, "closeable");
        // The closed flag is read without the lock. Once it is true, a new closeable is closed on
        // the spot and never stored.
        if (this.closed) {
            this.closeInternal(closeable);
        } else {
            synchronized (this.lock) {
                ((Collection) getCloseables(this)).add(closeable);
                Unit unit = Unit.INSTANCE;
            }
        }

    }

    /**
     * Registered a new [AutoCloseable] with a given key to the registry.
     *
     * If the key already exists in the registry, the old [AutoCloseable] will be closed and
     * replaced in the registry.
     *
     * If the registry has already been closed, the [AutoCloseable] instance is closed immediately
     * and not registered.
     */
    public final void putCloseable(String key, AutoCloseable closeable) {
        NullChecks.checkNotNullParameter(key, "key");
        NullChecks.checkNotNullParameter(closeable, "closeable");
        if (this.closed) {
            this.closeInternal(closeable);
        } else {
            AutoCloseable previous;
            synchronized (this.lock) {
                // put returns the entry it replaced, or null for a new key. That entry is closed
                // after the lock is released, so a slow close does not block other registry calls.
                previous = (AutoCloseable) getCloseablesByKey(this).put(key, closeable);
            }
            this.closeInternal(previous);
        }

    }

    /**
     * Closes the registry and all [AutoCloseable] instances contained within it.
     *
     * Once closed new [AutoCloseable] instances added to the class will be closed
     * immediately.
     */
    public final void closeAll() {
        if (!this.closed) {
            // This is set before the lock is taken, so any add from this point on closes its
            // argument instead of registering it.
            this.closed = true;
            synchronized (this.lock) {
                Iterator iterator = ((Iterable) getCloseablesByKey(this).values()).iterator();

                while (iterator.hasNext()) {
                    AutoCloseable closeable = (AutoCloseable) iterator.next();
                    // A close that throws leaves closeAll as a RuntimeException.
                    closeUnchecked(this, closeable);
                }

                iterator = ((Iterable) getCloseables(this)).iterator();

                while (iterator.hasNext()) {
                    closeUnchecked(this, (AutoCloseable) iterator.next());
                }

                // Only the unkeyed set is cleared. Keyed entries stay reachable through
                // getCloseable after closing.
                getCloseables(this).clear();
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * Null is ignored, which covers a put with no previous entry. Checked exceptions from closing
     * are rethrown wrapped in a RuntimeException.
     */
    public final void closeInternal(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                ResourceCloser.closeResource(closeable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Gets the registered [AutoCloseable] with the given key, or null if no such instance exists.
     */
    public final AutoCloseable getCloseable(String key) {
        NullChecks.checkNotNullParameter(key, "key");
        AutoCloseable closeable;
        synchronized (this.lock) {
            closeable = (AutoCloseable) getCloseablesByKey(this).get(key);
        }
        return closeable;
    }
}
