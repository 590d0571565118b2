/*
 * Holds fixed design tokens for the mini player: colour, typography and shape roles plus two
 * dimensions. They are kept in static fields and read through a singleton's getters.
 */
package unnamed;

public final class MiniPlayerTokens {

    /**
     * INSTANCE is created first among the statics, but its getters read the static fields when
     * they are called, so they see the initialised values.
     */
    public static final MiniPlayerTokens INSTANCE = new MiniPlayerTokens();

    public final ColorRole getPrimaryColor() {
        return primaryColor;
    }

    public final TypographyRole getLabelLargeStyle() {
        return labelLargeStyle;
    }

    public final ColorRole getSurfaceContainerHighColor() {
        return surfaceContainerHighColor;
    }

    public final CornerShape getCornerExtraLargeShape() {
        return cornerExtraLargeShape;
    }

    public final ColorRole getOnSurfaceColor() {
        return onSurfaceColor;
    }

    public final TypographyRole getHeadlineSmallStyle() {
        return headlineSmallStyle;
    }

    public final ColorRole getSecondaryColor() {
        return secondaryColor;
    }

    public final ColorRole getOnSurfaceVariantColor() {
        return onSurfaceVariantColor;
    }

    public final TypographyRole getBodyMediumStyle() {
        return bodyMediumStyle;
    }

    public static final ColorRole primaryBase = ColorRole.Primary;
    /**
     * Static fields initialise in source order, so each alias reads a value that is already set.
     * As a result, primaryColor and primaryAccent both end up as ColorRole.Primary.
     */
    public static final ColorRole primaryMirror = primaryBase;

    public static final ColorRole primaryColor = primaryMirror;

    public static final TypographyRole labelLargeStyle = TypographyRole.LabelLarge;

    public static final ColorRole primaryAccent = primaryColor;

    public static final ColorRole surfaceContainerHighColor = ColorRole.SurfaceContainerHigh;

    /**
     * Computed only once, when this class is initialised.
     */
    public static final float defaultDimension = DesignTokens.INSTANCE.getDefaultDimension();

    public static final CornerShape cornerExtraLargeShape = CornerShape.CornerExtraLarge;

    public static final ColorRole onSurfaceColor = ColorRole.OnSurface;

    public static final TypographyRole headlineSmallStyle = TypographyRole.HeadlineSmall;

    public static final ColorRole onSurfaceVariantColor = ColorRole.OnSurfaceVariant;

    public static final TypographyRole bodyMediumStyle = TypographyRole.BodyMedium;

    public static final ColorRole secondaryColor = ColorRole.Secondary;

    /**
     * A value of 24 is converted through DpConversion.toDp once, at class initialisation.
     */
    public static final float iconSizeDp = DpConversion.toDp((float) 24.0);
}
