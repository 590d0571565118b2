package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ComposerHelper {
    public static final void updateIfChanged(Composer composer, Object obj, Function2 function2) {
        // Updates whenever getInserting() is true or the stored value differs from obj.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), obj)) {
            composer.updateRememberedValue(obj);
            composer.apply(obj, function2);
        }
    }

    public static Composer asComposer(Composer composer) {
        return composer;
    }
}
