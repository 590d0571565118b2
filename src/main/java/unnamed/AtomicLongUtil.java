/*
 * Lock-free helpers for a requested count held in an AtomicLong. Adding caps at Long.MAX_VALUE;
 * subtracting leaves MAX_VALUE unchanged and throws if the count would drop below zero. Both retry
 * compareAndSet until the value read is still current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AtomicLongUtil {
    public static long saturatedAdd(long a, long b) {
        long u = a + b;
        // Any negative sum, including one from overflow such as Long.MAX_VALUE + 1, is returned as
        // Long.MAX_VALUE.
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    public static long getAndAddSaturated(AtomicLong requested, long x) {
        long r;
        do {
            r = requested.get();
        } while (!requested.compareAndSet(r, saturatedAdd(r, x)));
        // Returns the value as it was before the addition.
        return r;
    }

    public static long subtractRequested(AtomicLong requested, long x) {
        long c;
        long n;
        do {
            c = requested.get();
            if (c == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            n = c - x;
            if (n < 0) {
                throw new IllegalStateException("More produced than requested: " + n);
            }
        } while (!requested.compareAndSet(c, n));
        return n;
    }
}
