/*
 * Supplies a composition-local theme holder whose default is a color set built from one fixed ARGB
 * primary color and a copy of it at alpha 0.4.
 */
package unnamed;

public abstract class ThemeDefaults {
    private static final ThemeLocal themeState = CompositionLocalFactory.create(null, () -> getDefaultStyle(), 1, null);
    private static final long primaryColor = ColorValues.fromArgb(4282550004L);
    private static final ThemeColors defaultStyle = new ThemeColors(primaryColor, ColorAdjustments.withAlpha(primaryColor, 0.4f, 0.0f, 0.0f, 0.0f, 14, null), null);

    private static final ThemeColors getDefaultStyle() {
        return defaultStyle;
    }

    public static final ThemeLocal getThemeState() {
        return themeState;
    }
}
