/*
 * Holds fixed surface styling defaults as static constants: color roles, a corner shape, an alpha
 * and several elevations, most of them read from DesignTokens.INSTANCE in the static block. The
 * singleton instance exposes them through getters that return the static fields.
 */
package unnamed;

public final class SurfaceDefaults {
    /**
     * The getters are instance methods, so callers reach the values through this object.
     */
    public static final SurfaceDefaults instance = new SurfaceDefaults();
    /**
     * Initialized inline, before the static block runs; the other constants are assigned there.
     */
    public static final ColorRole containerColor = ColorRole.SurfaceContainerHighest;
    public static final float containerElevation;
    public static final CornerShape containerShape;
    public static final ColorRole variantColor;
    public static final float variantElevation;
    public static final float disabledAlpha;
    public static final float disabledElevation;
    public static final float focusElevation;
    public static final ColorRole iconColor;
    public static final float pressedElevation;
    public static final ColorRole primaryColor;
    public static final float iconSize;
    public static final float dragElevation;

    static {
        // Container, variant, focus and drag elevations all take baseElevation, so they always
        // match; disabled uses highElevation and pressed uses raisedElevation.
        DesignTokens tokens = DesignTokens.INSTANCE;
        containerElevation = tokens.baseElevation();
        containerShape = CornerShape.CornerMedium;
        variantColor = ColorRole.SurfaceVariant;
        variantElevation = tokens.baseElevation();
        // A plain literal rather than a token value.
        disabledAlpha = 0.38f;
        disabledElevation = tokens.highElevation();
        focusElevation = tokens.baseElevation();
        iconColor = ColorRole.Secondary;
        pressedElevation = tokens.raisedElevation();
        primaryColor = ColorRole.Primary;
        // The 24 goes through DimensionUnits.fromFloat before being stored.
        iconSize = DimensionUnits.fromFloat((float) 24.0);
        dragElevation = tokens.baseElevation();
    }

    public final ColorRole getContainerColor() {
        return containerColor;
    }

    public final float getContainerElevation() {
        return containerElevation;
    }

    public final CornerShape getContainerShape() {
        return containerShape;
    }

    public final ColorRole getVariantColor() {
        return variantColor;
    }

    public final float getVariantElevation() {
        return variantElevation;
    }

    public final float getDisabledAlpha() {
        return disabledAlpha;
    }

    public final float getDisabledElevation() {
        return disabledElevation;
    }

    public final float getFocusElevation() {
        return focusElevation;
    }

    public final float getPressedElevation() {
        return pressedElevation;
    }

    public final float getDragElevation() {
        return dragElevation;
    }
}
