/*
 * Wraps CoroutineContextKt.b as a stateless two-argument Kotlin function. The arguments are cast
 * to a CoroutineContext and a CoroutineContext.Element before the call.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;

public final class CoroutineContextCombiner2 implements Function2 {
    public CoroutineContextCombiner2() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return CoroutineContextKt.b((CoroutineContext) obj, (CoroutineContext.Element) obj2);
    }
}
