/*
 * Function1 that casts its argument to Context and returns ContextResolver.resolve's result for
 * it.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

public final class ApplicationContextMapper implements Function1 {
    @Override
    public final Object invoke(Object object) {
        return ContextResolver.resolve((Context) object);
    }
}
