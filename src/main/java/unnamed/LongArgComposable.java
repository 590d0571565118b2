/*
 * Function3 that captures a long and forwards it, together with its three arguments cast to
 * Function0, Composer and Integer, to OptionMenuComposables.optionMenuButton.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LongArgComposable implements Function3 {
    public final long $colorValue;

    public LongArgComposable(long j) {
        this.$colorValue = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return OptionMenuComposables.optionMenuButton(this.$colorValue, (Function0) obj, (Composer) obj2, (Integer) obj3);
    }
}
