/*
 * A stateless two-argument lambda shared through INSTANCE; its body makes only the guarded calls
 * on Composer and androidx.compose.runtime.c shown below.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogContentComposable extends Lambda implements Function2 {
    public static final DialogContentComposable INSTANCE = new DialogContentComposable();

    public DialogContentComposable() {
        super(2);
    }

    public final void invoke(Composer composer, int changed) {
        // f receives whether the low two bits of changed differ from 2, and the lowest bit:
        // changed 2 gives false and 0, changed 3 gives true and 1. When f returns false,
        // composer.n() runs instead.
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.c.N()) {
                // The key matches the one passed in AndroidDialogSingletons.
                androidx.compose.runtime.c.W(210148896, changed, -1, "androidx.compose.ui.window.ComposableSingletons$AndroidDialog_androidKt.lambda$210148896.<anonymous> (AndroidDialog.android.kt:247)");
            }

            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            composer.n();
        }

    }

    /**
     * Accepts any Number for changed and always returns Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
