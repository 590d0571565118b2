/*
 * Packs the raw bits of two floats into one long, with the first float in the high half.
 */
package unnamed;

public abstract class FloatPacking {
    public static final long packFloats(float f, float f2) {
        // The mask stops sign extension: -1.0f has raw bits 0xBF800000, which would widen to
        // 0xFFFFFFFFBF800000 and overwrite the high half.
        return androidx.compose.ui.graphics.r.c(((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f2) & 4294967295L));
    }
}
