/*
 * Adapts OptionMenuItemRow.content to a three-argument function by casting the arguments to an
 * OptionMenuItem, a Composer and an Integer unboxed to int.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class OptionMenuItemContentInvoker implements Function3 {
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return OptionMenuItemRow.content((OptionMenuItem) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
