/*
 * Fixed dp spacing values, computed once when the class loads, with getters for three of them.
 * Each value goes through DimensionUtils.getDp; five fields use the 4 dp base, and the rest use 3,
 * 40, 20, 0 and 10.
 */
package unnamed;

public final class SpacingDefaults {

    public static final SpacingDefaults INSTANCE = new SpacingDefaults();

    public static final float defaultSpacing;
    public static final float smallSpacing;
    public static final float largeSize;
    public static final float horizontalPadding;
    public static final float verticalPadding;
    public static final float horizontalSpacing;
    public static final float noSpacing;
    public static final float verticalSpacing;
    public static final float itemSpacing;
    public static final float mediumSpacing;

    static {
        // Changing fourDp changes all five fields that share it at once; the other fields have
        // their own literals.
        float fourDp = 4.0f;
        defaultSpacing = DimensionUtils.getDp(fourDp);
        smallSpacing = DimensionUtils.getDp(3.0f);
        largeSize = DimensionUtils.getDp(40.0f);
        horizontalPadding = DimensionUtils.getDp(fourDp);
        verticalPadding = DimensionUtils.getDp(20.0f);
        horizontalSpacing = DimensionUtils.getDp(fourDp);
        noSpacing = DimensionUtils.getDp(0.0f);
        verticalSpacing = DimensionUtils.getDp(fourDp);
        itemSpacing = DimensionUtils.getDp(fourDp);
        mediumSpacing = DimensionUtils.getDp(10.0f);
    }

    /**
     * The instance getters return the static values, so INSTANCE and direct field access give the
     * same numbers.
     */
    public final float getHorizontalPadding() {
        return horizontalPadding;
    }

    public final float getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public final float getVerticalSpacing() {
        return verticalSpacing;
    }
}
