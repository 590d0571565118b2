/*
 * A singleton Kotlin one-argument function that returns its PlatformTextInputService argument
 * unchanged.
 */
package unnamed;

import androidx.compose.ui.text.input.PlatformTextInputService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IdentityFunction extends Lambda implements Function1 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    IdentityFunction() {
        // The 1 passed to Lambda is the function's arity.
        super(1);
    }

    public final PlatformTextInputService identity(PlatformTextInputService platformTextInputService) {
        return platformTextInputService;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast comes first, so a non-service argument throws ClassCastException, while null
        // passes through as null.
        return identity((PlatformTextInputService) obj);
    }
}
