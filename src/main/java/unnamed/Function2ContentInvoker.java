/*
 * Adapts ComposableSlot.render to a three-argument function by casting the arguments to a
 * Function2, a Composer and an Integer unboxed to int.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class Function2ContentInvoker implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return ComposableSlot.render((Function2) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
