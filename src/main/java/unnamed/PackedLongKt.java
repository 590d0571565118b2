/*
 * Splits a long into two ints: unpackHigh takes bits 63-32 and unpackLow bits 31-0, so 0x500000007
 * gives 5 and 7.
 */
package unnamed;

public abstract class PackedLongKt {
    public static long identityLong(long packed) {
        return packed;
    }

    public static final int unpackHigh(long packed) {
        return (int) (packed >> 32);
    }

    public static final int unpackLow(long packed) {
        return (int) (packed & 4294967295L);
    }
}
