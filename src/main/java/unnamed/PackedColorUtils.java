/*
 * Packs three 8-bit values into one int as bits 0-7, 8-15 and 16-23 and reads each back by
 * shifting and masking with 0xFF.
 */
package unnamed;

public abstract class PackedColorUtils {
    public static final int pack(int low, int middle, int high) {
        return PackedColorUtils.packBytes(low, middle, high);
    }

    public static final int getFirstByte(int packed) {
        return PackedColorUtils.lowByte(packed);
    }

    public static final int getSecondByte(int packed) {
        return PackedColorUtils.midByte(packed);
    }

    public static final int getThirdByte(int packed) {
        return PackedColorUtils.highByte(packed);
    }

    private static final int packBytes(int low, int middle, int high) {
        // For example, pack(0x12, 0x34, 0x56) gives 0x563412; inputs are not masked, so low =
        // 0x100 reads back as second byte 1.
        return low | (middle << 8) | (high << 16);
    }

    private static final int lowByte(int packed) {
        return packed & 0xFF;
    }

    private static final int midByte(int packed) {
        return (packed >> 8) & 0xFF;
    }

    private static final int highByte(int packed) {
        return (packed >> 16) & 0xFF;
    }
}
