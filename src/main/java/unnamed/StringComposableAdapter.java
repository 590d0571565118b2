/*
 * Function3 that casts its arguments to String, Composer and Integer and returns
 * StringContentKt.stringContent's result.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class StringComposableAdapter implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return StringContentKt.stringContent((String) obj, (Composer) obj2, (Integer) obj3);
    }
}
