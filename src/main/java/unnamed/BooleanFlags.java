package unnamed;

public abstract class BooleanFlags {
    // Packs the three booleans into bits 0, 1 and 2.
    public static final int packFlags(boolean z, boolean z2, boolean z3) {
        // Each argument adds at most one bit, so the value is 0 to 7. Example: true, false, true
        // gives 1 | 4 = 5.
        return FlagBits.of((z ? 1 : 0) | ((z2 ? 1 : 0) << 1) | ((z3 ? 1 : 0) << 2));
    }
}
