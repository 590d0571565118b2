/*
 * Kotlin function that casts its argument to String and returns the result of
 * AnalyticsUtilsKt.lowercase on it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class StringMapper implements Function1 {
    @Override
    public final Object invoke(Object str) {
        return AnalyticsUtilsKt.lowercase((String) str);
    }
}
