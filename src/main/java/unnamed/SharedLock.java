/*
 * Holds a static Object, LOCK, for callers to synchronize on. rejectInstantiation always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class SharedLock {
    public static final Object LOCK = new Object();

    public static final Void rejectInstantiation() {
        throw new UnsupportedOperationException();
    }
}
