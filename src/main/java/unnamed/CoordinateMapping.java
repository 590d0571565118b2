/*
 * Shifts a SelectionBounds by an offset computed from two LayoutCoordinates. Both public methods
 * give the same result, because mapRectBetween only forwards to mapRect.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;

public abstract class CoordinateMapping {

    public static final SelectionBounds mapRectBetween(LayoutCoordinates layoutCoordinates, LayoutCoordinates layoutCoordinates2, SelectionBounds selectionBounds) {
        return mapRect(layoutCoordinates, layoutCoordinates2, selectionBounds);
    }

    public static final SelectionBounds mapRect(LayoutCoordinates layoutCoordinates, LayoutCoordinates layoutCoordinates2, SelectionBounds selectionBounds) {
        // Argument order matters: the offset comes from calling into the first coordinates with
        // the second as the argument.
        return selectionBounds.translate(layoutCoordinates.C(layoutCoordinates2, false).o());
    }
}
