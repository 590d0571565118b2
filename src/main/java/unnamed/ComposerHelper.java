package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposerHelper {
    public static final void updateIfChanged(Composer composer, Object obj, Function2 function2) {
        // Updates whenever z() is true or the stored value differs from obj.
        if (composer.z() || !Intrinsics.areEqual(composer.N(), obj)) {
            composer.G(obj);
            composer.d(obj, function2);
        }
    }

    public static Composer asComposer(Composer composer) {
        return composer;
    }
}
