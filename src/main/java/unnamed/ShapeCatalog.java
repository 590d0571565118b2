/*
 * Exposes a fixed set of rounded shapes and corner sizes as a singleton, copied from
 * ShapeTokenSet.INSTANCE during class initialisation. Corner fields are set by their initialisers
 * and shape fields by the static block, both before any getter can run. The getters return those
 * stored values and do no lookup of their own. Only the extra small corner and the eight shapes
 * have getters.
 */
package unnamed;

import androidx.compose.foundation.shape.CornerSize;

public final class ShapeCatalog {
    public static final ShapeCatalog INSTANCE;
    private static final RoundedShape buttonShape;
    private static final RoundedShape cardShape;
    private static final RoundedShape chipShape;
    private static final RoundedShape extraLargeShape;
    private static final RoundedShape extraSmallShape;
    private static final RoundedShape largeShape;
    private static final RoundedShape mediumShape;
    private static final RoundedShape smallShape;
    private static final CornerSize extraSmallCorner = ShapeTokenSet.INSTANCE.getExtraSmallCorner();
    private static final CornerSize smallCorner = ShapeTokenSet.INSTANCE.getSmallCorner();
    private static final CornerSize mediumCorner = ShapeTokenSet.INSTANCE.getMediumCorner();
    private static final CornerSize largeCorner = ShapeTokenSet.INSTANCE.getLargeCorner();
    private static final CornerSize extraLargeCorner = ShapeTokenSet.INSTANCE.getExtraLargeCorner();
    /**
     * Corners with no getter, such as pillCorner, are still read from the token set when the class
     * loads.
     */
    private static final CornerSize pillCorner = ShapeTokenSet.INSTANCE.getPillCorner();
    private static final CornerSize roundedCorner = ShapeTokenSet.INSTANCE.getRoundedCorner();
    private static final CornerSize softCorner = ShapeTokenSet.INSTANCE.getSoftCorner();
    private static final CornerSize fullCorner = ShapeTokenSet.INSTANCE.getFullCorner();
    /**
     * Unlike the other corners, this one is built with CornerSizes.percent(100) instead of being
     * read from the token set.
     */
    private static final CornerSize fullRoundedCorner = CornerSizes.percent(100);

    private ShapeCatalog() {
    }

    static {
        // Static initialisers run in textual order, so the corner fields above are already set
        // when this block runs. The singleton is created before the shapes are read.
        ShapeCatalog shapeCatalog = new ShapeCatalog();
        INSTANCE = shapeCatalog;
        ShapeTokenSet tokens = ShapeTokenSet.INSTANCE;
        extraSmallShape = tokens.getExtraSmallShape();
        smallShape = tokens.getSmallShape();
        mediumShape = tokens.getMediumShape();
        largeShape = tokens.getLargeShape();
        extraLargeShape = tokens.getExtraLargeShape();
        cardShape = tokens.getCardShape();
        buttonShape = tokens.getButtonShape();
        chipShape = tokens.getChipShape();
    }

    /**
     * Returns the corner captured when the class loaded.
     */
    public final CornerSize getExtraSmallCorner() {
        return extraSmallCorner;
    }

    public final RoundedShape getChipShape() {
        return chipShape;
    }

    public final RoundedShape getCardShape() {
        return cardShape;
    }

    public final RoundedShape getButtonShape() {
        return buttonShape;
    }

    public final RoundedShape getExtraSmallShape() {
        return extraSmallShape;
    }

    public final RoundedShape getLargeShape() {
        return largeShape;
    }

    public final RoundedShape getExtraLargeShape() {
        return extraLargeShape;
    }

    public final RoundedShape getMediumShape() {
        return mediumShape;
    }

    public final RoundedShape getSmallShape() {
        return smallShape;
    }
}
