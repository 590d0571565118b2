/*
 * Static helpers that return a long unchanged or compare two longs.
 */
package unnamed;

public abstract class LongUtils {
    public static long identity(long value) {
        return value;
    }

    public static final boolean areLongsEqual(long a, long b) {
        return a == b;
    }
}
