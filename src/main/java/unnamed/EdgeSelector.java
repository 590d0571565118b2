/*
 * Holds a start Edge and an end Edge and hands out one shared EdgePair. The pair's order is
 * swapped when a point's edge distance exceeds a threshold. resolveEdgePair changes that pair in
 * place, so drawEdges, which reads it through getEdgePair, draws in whatever order the last
 * resolve set. Subclasses supply draw.
 */
package unnamed;

import android.graphics.RectF;

public abstract class EdgeSelector {

    public Edge startEdge, endEdge;
    public EdgePair edgePair;

    public EdgeSelector(Edge startEdge, Edge endEdge) {
        this.startEdge = startEdge;
        this.endEdge = endEdge;
        this.edgePair = new EdgePair(startEdge, endEdge);
    }

    public EdgePair getEdgePair() {
        return edgePair;
    }

    /**
     * Writes into the existing edgePair rather than a new one, so references returned earlier see
     * the change. A distance exactly equal to the threshold keeps the original order.
     */
    public EdgePair resolveEdgePair(float x, float y, float threshold) {
        if (getEdgeDistance(x, y) > threshold) {
            edgePair.startEdge = endEdge;
            edgePair.endEdge = startEdge;
        } else {
            edgePair.startEdge = startEdge;
            edgePair.endEdge = endEdge;
        }

        return edgePair;
    }

    public final float getEdgeDistance(float x, float y) {
        // Each coordinate comes from the point only when the matching edge sits in that slot;
        // otherwise that edge's own coordinate is used. For example, with endEdge LEFT and
        // startEdge TOP, this measures from (x, y) to the RIGHT and BOTTOM coordinates.
        float x1 = (endEdge == Edge.LEFT) ? x : Edge.LEFT.getCoordinate();
        float y1 = (startEdge == Edge.TOP) ? y : Edge.TOP.getCoordinate();
        float x2 = (endEdge == Edge.RIGHT) ? x : Edge.RIGHT.getCoordinate();
        float y2 = (startEdge == Edge.BOTTOM) ? y : Edge.BOTTOM.getCoordinate();

        return Geometry.distance(x1, y1, x2, y2);
    }

    public void drawEdges(float x, float y, RectF size, float toleranceX) {

        EdgePair pair = getEdgePair();
        Edge start = pair.startEdge;
        Edge end = pair.endEdge;

        // A null edge is skipped. Each edge that is present is drawn with a fixed last argument of
        // 1f.
        if (start != null) {
            start.draw(x, y, size, toleranceX, 1f);
        }

        if (end != null) {
            end.draw(x, y, size, toleranceX, 1f);
        }
    }

    public abstract void draw(float x, float y, float toleranceX, RectF size, float tolerance);
}
