/*
 * Two-argument function over strings that returns its first argument, shared through a single
 * instance.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

// Merge policy that keeps the first value.
final class StringFirstMerger extends LambdaBase implements Function2 {
    public static final StringFirstMerger INSTANCE = new StringFirstMerger();

    StringFirstMerger() {
        super(2);
    }

    public final String merge(String first, String second) {
        return first;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object first, Object second) {
        // Both casts accept null, so a null first is returned as null; a non-String argument
        // throws ClassCastException.
        return merge((String) first, (String) second);
    }
}
