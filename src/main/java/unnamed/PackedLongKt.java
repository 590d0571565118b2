package unnamed;

public abstract class PackedLongKt {
    public static long identityLong(long j) {
        return j;
    }

    /**
     * Upper 32 bits. For example, 0x0000000500000007 gives 5 here and 7 from unpackLow.
     */
    public static final int unpackHigh(long j) {
        return (int) (j >> 32);
    }

    public static final int unpackLow(long j) {
        return (int) (j & 4294967295L);
    }
}
