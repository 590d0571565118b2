/*
 * A singleton holding sizes computed once at class initialisation by passing fixed numbers to
 * Dp.h. Only the icon size and the two small spacings have getters, and each getter returns the
 * same stored float on every call.
 */
package unnamed;

public final class Dimens2 {
    private static final float iconInset;
    private static final float iconSize;
    private static final float spacingMini;
    private static final float spacingSmall;
    private static final float spacingTiny;
    private static final float strokeWidth;
    private static final float touchTarget;
    public static final Dimens2 INSTANCE;

    private Dimens2() {}

    static {
        INSTANCE = new Dimens2();
        spacingSmall = Dp.h(4.0f);
        strokeWidth = Dp.h(1.6f);
        iconInset = Dp.h(15.0f);
        iconSize = Dp.h(40.0f);
        spacingTiny = Dp.h(4.0f);
        spacingMini = Dp.h(4.0f);
        touchTarget = Dp.h(48.0f);
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getSpacingTiny() {
        return spacingTiny;
    }

    public final float getSpacingMini() {
        return spacingMini;
    }
}
