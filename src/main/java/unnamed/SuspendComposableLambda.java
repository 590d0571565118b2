/*
 * Adapts ComposableContent.render to a two-argument Kotlin function by casting its arguments to
 * Composer and Integer, in that order.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SuspendComposableLambda implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ComposableContent.render((Composer) obj, (Integer) obj2);
    }
}
