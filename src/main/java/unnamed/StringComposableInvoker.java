/*
 * Adapts LabelComposables.labelContent to a three-argument Kotlin function by casting the text and
 * composer and unboxing the Integer change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class StringComposableInvoker implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object text, Object composer, Object changed) {
        return LabelComposables.labelContent((String) text, (Composer) composer, ((Integer) changed).intValue());
    }
}
