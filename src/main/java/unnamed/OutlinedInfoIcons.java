/*
 * Builds and caches the outlined info icon as a vector: a 2 by 2 dot and a 2 by 6 bar inside a
 * ring, all on a 24-unit grid.
 */
package unnamed;

public abstract class OutlinedInfoIcons {

    private static VectorIcon cachedIcon;

    // Builds the icon on first use and caches it.
    public static final VectorIcon getOutlinedInfoIcon(IconTheme.Outlined theme) {
        // The static field is copied to a local once, so the null test and the return use the same
        // value.
        VectorIcon cached = cachedIcon;
        if (cached != null) {
            Intrinsics.checkNotNull(cached);
            return cached;
        }
        VectorIcon.Builder builder = new VectorIcon.Builder("Outlined.Info", DpUnits.of((float)24), DpUnits.of((float)24), 24.0f, 24.0f, 0L, 0, false, 96, null);
        int fillType = PathDefaults.fillType();
        SolidFill fillBrush = new SolidFill(Colors.Companion.defaultColor(), null);
        int strokeCap = StrokeCapType.Companion.defaultCap();
        int strokeJoin = StrokeJoinType.Companion.defaultJoin();
        IconPathBuilder path = new IconPathBuilder();
        // Dot: from (11,7) right 2, down 2, left 2, closing a square that spans (11,7) to (13,9).
        path.moveTo(11.0f, 7.0f);
        path.horizontalLineToRelative(2.0f);
        path.verticalLineToRelative(2.0f);
        path.horizontalLineToRelative(-2.0f);
        path.close();
        // Bar: the same moves from (11,11), but 6 down, spanning (11,11) to (13,17).
        path.moveTo(11.0f, 11.0f);
        path.horizontalLineToRelative(2.0f);
        path.verticalLineToRelative(6.0f);
        path.horizontalLineToRelative(-2.0f);
        path.close();
        // Outer circle of radius 10 centred at (12,12), traced top, left, bottom, right.
        path.moveTo(12.0f, 2.0f);
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
        path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
        path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
        path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
        path.close();
        // Inner circle of radius 8, traced bottom, left, top, right, the opposite way to the outer
        // one, so it stays hollow under even-odd or non-zero filling and leaves a ring 2 units
        // wide.
        path.moveTo(12.0f, 20.0f);
        path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f);
        path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f);
        path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f);
        path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f);
        path.close();
        // All four subpaths go into a single path filled with fillBrush before the icon is built.
        VectorIcon icon = VectorIcon.Builder.addPathWithDefaults(builder, path.getNodes(), fillType, "", fillBrush, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null).build();
        cachedIcon = icon;
        Intrinsics.checkNotNull(icon);
        return icon;
    }
}
