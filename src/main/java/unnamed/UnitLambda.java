/*
 * Provides a shared zero-argument Kotlin function that does nothing and returns Unit, for callers
 * that need a no-op callback.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class UnitLambda extends Lambda implements Function0 {
    public static final UnitLambda INSTANCE;

    public UnitLambda() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    static {
        UnitLambda instance = new UnitLambda();
        INSTANCE = instance;
    }
}
