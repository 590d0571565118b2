/*
 * Holds one shared iad built from CornerSizeFactory.c of ea4.h values 4, 8, 16, 24 and 32, in that
 * order. It also holds an sdb that dg2.j creates from SpacingsSupplier.
 */
package unnamed;

public abstract class SpacingTokens {
    private static final iad spacings = new iad(CornerSizeFactory.c(ea4.h(4)), CornerSizeFactory.c(ea4.h(8)), CornerSizeFactory.c(ea4.h(16)), CornerSizeFactory.c(ea4.h(24)), CornerSizeFactory.c(ea4.h(32)));

    private static final sdb spacingsLazy = dg2.j(SpacingsSupplier.INSTANCE);

    public static final sdb getSpacingsLazy() {
        return spacingsLazy;
    }

    public static final iad getSpacings() {
        return spacings;
    }
}
