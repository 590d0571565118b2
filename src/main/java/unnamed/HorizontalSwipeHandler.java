/*
 * Handles a drag on a horizontal crop edge while keeping the aspect ratio. The selected edge moves
 * first. The left and right edges are then pushed apart or pulled in equally, so the width matches
 * the current height. If either side crosses the bounds margin, it is snapped back, and the other
 * side shifts to compensate.
 */
package unnamed;

import android.graphics.RectF;

public class HorizontalSwipeHandler extends CropHandleHelper {
    public CropEdge selector;

    public HorizontalSwipeHandler(CropEdge selector) {
        super(selector, null);
        this.selector = selector;
    }

    @Override
    public void draw(float dX, float dY, float viewSize, RectF viewBounds, float maxSize) {
        // The dragged edge moves first so that currentHeight below reflects the new position.
        selector.adjustCoordinate(dX, dY, viewBounds, maxSize, viewSize);

        CropEdge p = CropEdge.LEFT;
        float pStart = p.getCoordinate();

        CropEdge q = CropEdge.RIGHT;
        float qStart = q.getCoordinate();

        // Half the gap between the width AspectRatioMath.widthFor derives from the current height
        // and viewSize and the current width; if that width is 120 and the current width is 100,
        // each side moves 10.
        float opposite = (AspectRatioMath.widthFor(CropEdge.currentHeight(), viewSize) - CropEdge.currentWidth()) / 2;

        // Subtracting from the left and adding to the right widens the box symmetrically about its
        // centre.
        p.setCoordinate(pStart - opposite);
        q.setCoordinate(qStart + opposite);

        if (p.isOutsideMargin(viewBounds, maxSize)) {
            if (!selector.wouldLeaveBounds(p, viewBounds, viewSize)) {
                // The right edge is offset by the negative of what snapping the left edge
                // returned, so both edges shift together.
                q.offset(-p.snapToRect(viewBounds));
                // After the snap, fitAspectRatio is applied to the selector with viewSize again.
                selector.fitAspectRatio(viewSize);
            }
        }

        if (q.isOutsideMargin(viewBounds, maxSize)) {
            if (!selector.wouldLeaveBounds(q, viewBounds, viewSize)) {
                // Mirrors the left-edge case: snapping the right edge shifts the left edge by the
                // opposite amount.
                p.offset(-q.snapToRect(viewBounds));
                selector.fitAspectRatio(viewSize);
            }
        }
    }
}
