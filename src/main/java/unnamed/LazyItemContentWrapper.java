/*
 * Function3 adapter that casts its three arguments to LazyItemScope, Composer and Integer and
 * passes them to LazyItemComposables.itemContent; wrongly typed arguments throw
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class LazyItemContentWrapper implements Function3 {

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return LazyItemComposables.itemContent((LazyItemScope) scope, (Composer) composer, (Integer) changed);
    }
}
