/*
 * Holds theme constants in statics. Many colour fields are aliases: contentColor, variantTint,
 * surfaceTint and variantAccent all hold ColorRole.OnSurface, while primaryVariant, primaryAccent,
 * secondaryAccent and accentTint all hold ColorRole.Primary.
 */
package unnamed;

public final class ThemeTokens {
    public static final ThemeTokens INSTANCE = new ThemeTokens();
    public static final ColorRole contentColor;
    public static final float cornerRadius;
    public static final float iconSize;
    public static final ColorRole onSurface;
    public static final ColorRole onSurfaceVariant;
    public static final ColorRole primaryAccent;
    public static final ColorRole primaryVariant;
    public static final ColorRole secondaryAccent;
    public static final ColorRole accentTint;
    public static final ColorRole surfaceTint;
    public static final ColorRole variantTint;
    public static final ColorRole variantAccent;

    public final ColorRole getContentColor() {
        return contentColor;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    public final ColorRole getOnSurfaceVariant() {
        return onSurfaceVariant;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final ColorRole getPrimaryAccent() {
        // secondaryAccent holds the same ColorRole.Primary as primaryAccent.
        return secondaryAccent;
    }

    public final ColorRole getOnSurface() {
        return onSurface;
    }

    static {
        onSurface = ColorRole.OnSurface;
        // Each alias reads a field assigned above it. Moving an alias above its source would leave
        // it null.
        contentColor = onSurface;
        // Sizes are given as 20 and 40 and converted by DimensionUtils.dp when the class loads.
        cornerRadius = DimensionUtils.dp(20.0f);
        primaryVariant = ColorRole.Primary;
        primaryAccent = primaryVariant;
        secondaryAccent = primaryAccent;
        accentTint = secondaryAccent;
        iconSize = DimensionUtils.dp(40.0f);
        variantTint = contentColor;
        surfaceTint = variantTint;
        onSurfaceVariant = ColorRole.OnSurfaceVariant;
        variantAccent = surfaceTint;
    }
}
