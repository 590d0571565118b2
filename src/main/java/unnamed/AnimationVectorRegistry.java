/*
 * Holds a fixed table that maps each animation value converter to a visibility threshold, plus
 * getters that build default threshold values for single types. The map is built once when the
 * class loads. Several getters return packed or constructed values that match the table's 1.0, 0.5
 * and 0.1 entries. Nothing here changes after loading, so the members can be read in any order.
 */
package unnamed;

import androidx.compose.animation.core.TwoWayConverter;

import java.util.Map;

public abstract class AnimationVectorRegistry {

    /**
     * Thresholds per converter are 1.0 for the float, int-size and color converters, 0.01 for the
     * FloatValue converter, 0.5 for selection bounds, size and offset, and 0.1 for the dimension
     * and dp-offset converters.
     */
    public static final Map<TwoWayConverter<?, ?>, Float> animationConverters = MapFactory.mapOf(new ValuePair[]{Pairs.pair(VectorConverters.floatConverter(FloatSource.INSTANCE), Float.valueOf(1.0f)), Pairs.pair(VectorConverters.intSizeConverter(IntSizeValue.converter), Float.valueOf(1.0f)), Pairs.pair(VectorConverters.colorConverter(ColorValue.converter), Float.valueOf(1.0f)), Pairs.pair(VectorConverters.floatValueConverter(FloatValue.INSTANCE), Float.valueOf(0.01f)), Pairs.pair(VectorConverters.selectionBoundsConverter(SelectionBounds.converter), Float.valueOf(0.5f)), Pairs.pair(VectorConverters.sizeConverter(SizeValue.converter), Float.valueOf(0.5f)), Pairs.pair(VectorConverters.offsetConverter(OffsetValue.converter), Float.valueOf(0.5f)), Pairs.pair(VectorConverters.dimensionConverter(DimensionUtils.converter), Float.valueOf(0.1f)), Pairs.pair(VectorConverters.dpOffsetConverter(DpOffsetValue.converter), Float.valueOf(0.1f))});
    public static final float getVisibilityThreshold(DimensionUtils.Companion companion) {
        return DimensionUtils.from(0.1f);
    }

    public static final int getDefaultPriority(FloatSource floatSource) {
        return 1;
    }

    public static final long getDefaultLongSize(ColorValue.Companion companion) {
        // Puts 1 into both the high and the low 32-bit halves, so 1L << 32 | 1L gives 4294967297.
        return ColorValue.pack(1L << 32 | 1L);
    }

    public static final long getDefaultPackedSizePair(IntSizeValue.Companion companion) {
        return IntSizeValue.pack(1L << 32 | 1L);
    }
    public static final long getDefaultOffsetPacked(OffsetValue.Companion companion) {
        // Packs the raw bits of 0.5f as x in the high 32 bits and y in the low 32 bits, so that
        // the pair fits in one long. Masking y with 0xFFFFFFFFL stops sign extension from
        // overwriting x when y's bits are negative.
        int x = Float.floatToRawIntBits(0.5f);
        int y = Float.floatToRawIntBits(0.5f);
        return OffsetValue.pack(((long) y & 0xFFFFFFFFL) | ((long) x << 32));
    }

    public static final long getDefaultSpacingPacked(SizeValue.Companion companion) {
        int x = Float.floatToRawIntBits(0.5f);
        int y = Float.floatToRawIntBits(0.5f);
        long xL = (long) x;
        return SizeValue.pack((xL << 32) | (y & 0xFFFFFFFFL));
    }

    /**
     * One shared instance, returned by getDefaultHalfVector, so every caller gets the same object.
     */
    public static final SelectionBounds defaultHalfVector = new SelectionBounds(0.5f, 0.5f, 0.5f, 0.5f);

    public static final SelectionBounds getDefaultHalfVector(SelectionBounds.Companion object) {
        return defaultHalfVector;
    }

    public static final Map<TwoWayConverter<?, ?>, Float> getConverterMap() {
        return animationConverters;
    }
}
