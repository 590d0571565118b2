/*
 * Copies left, top, right and bottom from a BoundsSpec into a new SelectionBounds, in that order.
 */
package unnamed;

public abstract class SelectionBoundsMapping {
    public static final SelectionBounds toSelectionBounds(BoundsSpec boundsSpec) {
        return new SelectionBounds(boundsSpec.getLeft(), boundsSpec.getTop(), boundsSpec.getRight(), boundsSpec.getBottom());
    }
}
