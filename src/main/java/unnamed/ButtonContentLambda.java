/*
 * Adapts ButtonComposables.buttonContent to a three-argument Kotlin function by casting the
 * content and composer and unboxing the Integer change flags.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ButtonContentLambda implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object content, Object composer, Object changed) {
        return ButtonComposables.buttonContent((Function0) content, (Composer) composer, ((Integer) changed).intValue());
    }
}
