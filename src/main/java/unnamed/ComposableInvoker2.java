/*
 * Adapts a two-argument Function2 call to ComposableLambdas2.render, casting the arguments to
 * Composer and Integer; other types throw ClassCastException.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableInvoker2 implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        return ComposableLambdas2.render((Composer) composer, (Integer) changed);
    }
}
