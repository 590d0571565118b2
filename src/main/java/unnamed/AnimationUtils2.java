/*
 * Static helpers for animation math and shape drawing. One replays a shape's initial point and its
 * curve segments into an Android Path. Others interpolate, clamp, add points, and divide or take
 * the modulo with rounding toward negative infinity. A key-path helper appends a resolved entry to
 * a caller's list when a content name matches at a given depth. The methods share no state and can
 * be called in any order.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;

import java.util.List;
import com.airbnb.lottie.model.content.ShapePath;

public abstract class AnimationUtils2 {
    public static void buildShapePath(ShapePath shapeData, Path path) {
        // Clears any earlier contours so the path holds only this shape.
        path.reset();
        PointF initialPoint = shapeData.getInitialPoint();
        path.moveTo(initialPoint.x, initialPoint.y);

        // A separate copy of the start point, so the set() call at the end of each loop step never
        // changes the shape's own initial point.
        PointF currentPoint = new PointF(initialPoint.x, initialPoint.y);
        for (int i = 0; i < shapeData.getCurves().size(); i++) {
            CurveSegment curve = (CurveSegment) shapeData.getCurves().get(i);
            PointF controlPoint1 = curve.getControlPoint1();
            PointF controlPoint2 = curve.getControlPoint2();
            PointF vertex = curve.getVertex();
            // Control points on the segment ends make the curve a straight line
            if (controlPoint1.equals(currentPoint) && controlPoint2.equals(vertex)) {
                path.lineTo(vertex.x, vertex.y);
            } else {
                path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, vertex.x, vertex.y);
            }
            // Advances the tracked end point, so the next segment's straight-line test compares
            // against this vertex.
            currentPoint.set(vertex.x, vertex.y);
        }
        // Joins the last vertex back to the initial point.
        if (shapeData.isClosed()) {
            path.close();
        }
    }

    public static boolean isInRange(float value, float min, float max) {
        // Both bounds are inclusive: isInRange(1, 0, 1) is true.
        return value >= min && value <= max;
    }

    /**
     * Adds exactly one entry when the key path matches the content's name at this depth, and
     * nothing otherwise. The entry is the partial key path extended with that name and resolved
     * against the content.
     */
    public static void resolveKeyPath(ElementKeyPath keyPath, int depth, List list, ElementKeyPath currentPartialKeyPath, KeyPathElementContent keyPathElementContent) {
        if (keyPath.matches(keyPathElementContent.getName(), depth)) {
            list.add(currentPartialKeyPath.addKey(keyPathElementContent.getName()).resolve(keyPathElementContent));
        }
    }

    public static double lerpDouble(double start, double end, double fraction) {
        // A fraction of 0 gives start and 1 gives end; values outside 0..1 extrapolate. For
        // example, lerpDouble(10, 20, 0.25) = 10 + 0.25 * 10 = 12.5.
        return start + (fraction * (end - start));
    }

    public static float lerpFloat(float start, float end, float fraction) {
        return start + (fraction * (end - start));
    }

    public static int lerpInt(int start, int end, float fraction) {
        // The cast truncates toward zero: lerpInt(0, 3, 0.5) computes 1.5 and returns 1, while
        // lerpInt(0, -3, 0.5) computes -1.5 and returns -1.
        return (int) (start + (fraction * (end - start)));
    }

    public static int clampInt(int value, int min, int max) {
        // If min is greater than max, the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int floorDiv(int x, int y) {
        // Java division truncates toward zero, so the quotient is stepped down by one when the
        // signs differ and there is a remainder. For floorDiv(-7, 2), the quotient is -3, x ^ y is
        // negative and -7 % 2 is -1, so -4 is returned. A y of 0 throws ArithmeticException.
        int quotient = x / y;
        return ((x ^ y) >= 0 || x % y == 0) ? quotient : quotient - 1;
    }

    public static int floorModFloat(float x, float y) {
        // Both arguments are truncated to int first, so floorModFloat(7.9f, 3.5f) becomes
        // floorModInt(7, 3), which is 1.
        return floorModInt((int) x, (int) y);
    }

    public static int floorModInt(int x, int y) {
        // The result takes the sign of y: floorModInt(-7, 2) = -7 - 2 * (-4) = 1.
        return x - (y * floorDiv(x, y));
    }

    public static PointF addPoints(PointF first, PointF second) {
        // Returns a new point and leaves both inputs unchanged.
        return new PointF(first.x + second.x, first.y + second.y);
    }
}
