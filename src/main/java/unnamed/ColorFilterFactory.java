/*
 * Stateless singleton that builds a BlendModeColorFilter from a long color and an int blend mode,
 * calling ApiCheck.ensureSupported before building it.
 */
package unnamed;

import android.graphics.BlendModeColorFilter;

final class ColorFilterFactory {
    public static final ColorFilterFactory INSTANCE = new ColorFilterFactory();

    private ColorFilterFactory() {
    }

    public final BlendModeColorFilter createBlendModeFilter(long color, int blendMode) {
        ApiCheck.ensureSupported();
        
        return BlendModeFilters.create(ColorConversions.toArgb(color), androidx.compose.ui.graphics.a_2.a(blendMode));
    }
}
