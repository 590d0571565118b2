/*
 * Static helpers that return a long unchanged or compare two longs.
 */
package unnamed;

public abstract class LongHelpers {
    public static long identity(long value) {
        return value;
    }

    public static final boolean areEqual(long value, long other) {
        return value == other;
    }
}
