/*
 * A singleton Function0 whose invoke returns the shared iad from SpacingTokens. SpacingTokens
 * hands it to dg2.j.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

final class SpacingsSupplier extends LambdaBase implements Function0<iad> {
    public static final SpacingsSupplier INSTANCE = new SpacingsSupplier();

    SpacingsSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final iad invoke() {
        return SpacingTokens.getSpacings();
    }
}
