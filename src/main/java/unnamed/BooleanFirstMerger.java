/*
 * Two-argument function over booleans that returns its first argument unchanged, shared through a
 * single instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

// Merge policy that keeps the first value.
final class BooleanFirstMerger extends LambdaBase implements Function2 {
    public static final BooleanFirstMerger INSTANCE = new BooleanFirstMerger();

    BooleanFirstMerger() {
        super(2);
    }

    public final Boolean merge(Boolean first, boolean second) {
        return first;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object first, Object second) {
        // The second argument is unboxed here, so a null second throws even though merge ignores
        // it; a null first is returned as null.
        return merge((Boolean) first, ((Boolean) second).booleanValue());
    }
}
