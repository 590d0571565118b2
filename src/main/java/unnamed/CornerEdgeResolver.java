/*
 * Chooses which of a corner's two rectangle edges leads, based on a ratio computed at the touch
 * point, and then passes that point to each edge's adjustCoordinate, primary first. Subclasses
 * supply drawCorner.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Resolves the order of a corner's two edges from the aspect ratio at a given point.
 */
abstract class CornerEdgeResolver {
    /**
     * One pair is built in the constructor and then changed in place by selectEdgePair, so every
     * caller gets this same object.
     */
    private EdgePair edgePair;
    private RectEdge side1;
    private RectEdge side2;

    CornerEdgeResolver(final RectEdge side1, final RectEdge side2){
        this.side1 = side1;
        this.side2 = side2;
        edgePair = new EdgePair(side1, side2);
    }

    /**
     * side2 is matched against LEFT and RIGHT, and side1 against TOP and BOTTOM. For a TOP/LEFT
     * corner this passes (x, y, RIGHT's coordinate, BOTTOM's coordinate) to AspectRatio.calculate.
     */
    private float resolveDistance(final float x, final float y){
        float dist1 = (side2 == RectEdge.LEFT) ? x : RectEdge.LEFT.getCoordinate();
        float dist2 = (side1 == RectEdge.TOP) ? y : RectEdge.TOP.getCoordinate();
        float dist3 = (side2 == RectEdge.RIGHT) ? x : RectEdge.RIGHT.getCoordinate();
        float dist4 = (side1 == RectEdge.BOTTOM) ? y : RectEdge.BOTTOM.getCoordinate();
        return AspectRatio.calculate(dist1, dist2, dist3, dist4);
    }

    EdgePair getEdgePair(){
        return edgePair;
    }

    /**
     * Above iRange the second side leads. At or below it the first side leads, so equality keeps
     * the constructor order.
     */
    EdgePair selectEdgePair(final float x, final float y, final float iRange){
        if (resolveDistance(x, y) > iRange) {
            edgePair.primary = side2;
            edgePair.secondary = side1;
        } else {
            edgePair.primary = side1;
            edgePair.secondary = side2;
        }
        return edgePair;
    }

    abstract void drawCorner(float x, float y, float ratio, RectF bounds, float radius);

    /**
     * Uses whatever order the last selectEdgePair call left, and skips a null edge.
     */
    void drawEdges(final float x, final float y, final RectF boxBounds, final float radius){
        EdgePair edgePair = getEdgePair();
        RectEdge edge1 = edgePair.primary;
        RectEdge edge2 = edgePair.secondary;
        if (edge1 != null) {
            edge1.adjustCoordinate(x, y, boxBounds, radius, 1.0f);
        }
        if (edge2 != null) {
            edge2.adjustCoordinate(x, y, boxBounds, radius, 1.0f);
        }

    }
}
