/*
 * Holds card styling defaults in one shared instance, each value fixed when the class loads; only
 * container colour role, elevation from Dimens and the corner shape token have getters.
 */
package unnamed;

public final class InkCardDefaults {
    public static final InkCardDefaults instance = new InkCardDefaults();
    private static final ColorRole containerColor = ColorRole.SurfaceContainer;
    private static final float elevation = Dimens.instance.defaultElevation();
    private static final ShapeTokens shape = ShapeTokens.CornerExtraSmall;
    private static final ColorRole secondaryColor = ColorRole.Secondary;
    private static final ColorRole secondaryContainerColor = ColorRole.SecondaryContainer;
    private static final ColorRole onSecondaryContainerColor = ColorRole.OnSecondaryContainer;
    /**
     * Content colour and icon colour both chain back to the OnSecondaryContainer role.
     */
    private static final ColorRole contentColor = InkCardDefaults.onSecondaryContainerColor;
    private static final ColorRole iconColor = InkCardDefaults.contentColor;

    private InkCardDefaults() {
    }

    public final ColorRole getContainerColor() {
        return containerColor;
    }

    public final float getElevation() {
        return elevation;
    }

    public final ShapeTokens getShape() {
        return shape;
    }
}
