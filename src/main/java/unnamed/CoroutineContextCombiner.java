/*
 * Two-argument function with the shape CoroutineContext.fold expects. It forwards the accumulated
 * context and one element, along with the captured ContextRef and isNewCoroutine flag, to
 * CoroutineContextKt.a.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineContextKt;

public final class CoroutineContextCombiner implements Function2 {
    public final ContextRef contextRef;
    public final boolean isNewCoroutine;

    public CoroutineContextCombiner(ContextRef contextRef, boolean isNewCoroutine) {
        this.contextRef = contextRef;
        this.isNewCoroutine = isNewCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineContext and the second an Element, or the casts
        // throw ClassCastException.
        return CoroutineContextKt.a(this.contextRef, this.isNewCoroutine, (CoroutineContext) obj, (CoroutineContext.Element) obj2);
    }
}
