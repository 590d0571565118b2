package unnamed;

import androidx.compose.ui.unit.Density;

/**
 * Density with a scale and a font scale of one.
 */
public abstract class DensityDefaults {

    /**
     * Built once when the class loads, so every caller shares the same instance.
     */
    public static final Density DEFAULT_DENSITY;

    static {
        DEFAULT_DENSITY = DensityFactory.create(1.0f, 1.0f);
    }

    public static final Density getDefaultDensity() {
        return DEFAULT_DENSITY;
    }
}
