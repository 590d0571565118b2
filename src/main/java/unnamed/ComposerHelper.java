/*
 * Compose Composer helpers: one stores a value and applies a block to it only on insertion or when
 * the value changed, the other returns its argument unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ComposerHelper {
    public static final void updateIfChanged(Composer composer, Object value, Function2 block) {
        // Updates whenever getInserting() is true or the stored value differs from value.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static Composer asComposer(Composer composer) {
        return composer;
    }
}
