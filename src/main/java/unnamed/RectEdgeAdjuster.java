/*
 * Moves the rectangle held in the four RectEdge constants' shared coordinates so its centre lands
 * on (cx, cy), then pulls it back toward the bounds. drawCorner ignores the radius and performs
 * the same move as drawEdges.
 */
package unnamed;

import android.graphics.RectF;

class RectEdgeAdjuster extends CornerEdgeResolver {
    RectEdgeAdjuster() {
        super(null, null);
    }

    @Override
    void drawCorner(float cx, float cy, float r, RectF bounds, float strokeWidth) {
        drawEdges(cx, cy, bounds, strokeWidth);
    }

    @Override
    void drawEdges(float cx, float cy, RectF bounds, float strokeWidth) {
        RectEdge leftEdge = RectEdge.LEFT;
        RectEdge topEdge = RectEdge.TOP;
        RectEdge rightEdge = RectEdge.RIGHT;
        RectEdge bottomEdge = RectEdge.BOTTOM;

        // Despite their names, these are the current centre x and y: left 10 and right 30 give 20.
        float hWidth = (leftEdge.getCoordinate() + rightEdge.getCoordinate()) / 2.0f;
        float hHeight = (topEdge.getCoordinate() + bottomEdge.getCoordinate()) / 2.0f;
        // The same offset goes to both edges of an axis; with centre 20 and cx 50, left and right
        // each move by 30, so the width is unchanged.
        float x = cx - hWidth;
        float y = cy - hHeight;

        leftEdge.setCoordinate(leftEdge.getCoordinate() + x);
        topEdge.setCoordinate(topEdge.getCoordinate() + y);
        rightEdge.setCoordinate(rightEdge.getCoordinate() + x);
        bottomEdge.setCoordinate(bottomEdge.getCoordinate() + y);

        // At most one edge per axis is snapped, left before right and top before bottom, and the
        // value snapTo returns is added to the opposite edge.
        if (leftEdge.isOutOfBounds(bounds, strokeWidth)) {
            rightEdge.setCoordinate(rightEdge.getCoordinate() + leftEdge.snapTo(bounds));
        } else if (rightEdge.isOutOfBounds(bounds, strokeWidth)) {
            leftEdge.setCoordinate(leftEdge.getCoordinate() + rightEdge.snapTo(bounds));
        }

        if (topEdge.isOutOfBounds(bounds, strokeWidth)) {
            bottomEdge.setCoordinate(bottomEdge.getCoordinate() + topEdge.snapTo(bounds));
        } else if (bottomEdge.isOutOfBounds(bounds, strokeWidth)) {
            topEdge.setCoordinate(topEdge.getCoordinate() + bottomEdge.snapTo(bounds));
        }
    }
}
