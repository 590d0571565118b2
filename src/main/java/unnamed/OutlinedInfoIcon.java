/*
 * Builds a 24 by 24 vector info icon the first time it is needed and keeps it in a static field,
 * so later calls return the same ImageVector. The path has four closed contours: a small square
 * dot, a vertical bar below it, and an outer and an inner circle.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class OutlinedInfoIcon {
    public static ImageVector _outlinedInfo;

    // Builds the icon on first use and caches it afterwards.
    public static final ImageVector getOutlinedInfo(IconScope.Receiver $this$Outlined) {
        ImageVector cached = _outlinedInfo;
        if (cached != null) {
            Intrinsics.checkNotNull(cached);
            return cached;
        }
        // Width and height are 24 dp over a 24 by 24 viewport, so at default size one path unit
        // maps to one dp.
        ImageVector.Builder builder = new ImageVector.Builder("Outlined.Info", DimensionUtils.toDp(24.0f), DimensionUtils.toDp(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null);
        int defaultFillType = ColorDefaultsKt.getDefaultFilterQuality();
        SolidColor solidColor = new SolidColor(ColorValues.Companion.getDefault(), null);
        int defaultStrokeLineCap = ColorCategory.Companion.getDefault();
        int defaultStrokeLineJoin = ColorStyle.Companion.getDefault();
        PathBuilder pathBuilder = new PathBuilder();
        // Dot: a 2 by 2 square from (11,7) to (13,9).
        pathBuilder.moveTo(11.0f, 7.0f);
        pathBuilder.horizontalLineToRelative(2.0f);
        pathBuilder.verticalLineToRelative(2.0f);
        pathBuilder.horizontalLineToRelative(-2.0f);
        pathBuilder.close();
        // Bar: 2 wide and 6 tall, from (11,11) to (13,17), just below the dot.
        pathBuilder.moveTo(11.0f, 11.0f);
        pathBuilder.horizontalLineToRelative(2.0f);
        pathBuilder.verticalLineToRelative(6.0f);
        pathBuilder.horizontalLineToRelative(-2.0f);
        pathBuilder.close();
        // Outer circle of radius 10 around (12,12), drawn as four curve segments that start and
        // end at the top point (12,2).
        pathBuilder.moveTo(12.0f, 2.0f);
        pathBuilder.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
        pathBuilder.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
        pathBuilder.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
        pathBuilder.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
        pathBuilder.close();
        // Inner circle of radius 8 around the same centre, starting at the bottom point (12,20).
        // It lies 2 units inside the outer contour.
        pathBuilder.moveTo(12.0f, 20.0f);
        pathBuilder.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f);
        pathBuilder.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f);
        pathBuilder.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f);
        pathBuilder.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f);
        pathBuilder.close();
        ImageVector icon = ImageVector.Builder.addPath$default(builder, pathBuilder.getNodes(), defaultFillType, "", solidColor, 1.0f, null, 1.0f, 1.0f, defaultStrokeLineCap, defaultStrokeLineJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).build();
        // Stored before returning, so the next call takes the early return above.
        _outlinedInfo = icon;
        Intrinsics.checkNotNull(icon);
        return icon;
    }
}
