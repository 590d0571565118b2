/*
 * Single-argument Kotlin lambda, arity 1, that casts its argument to PlatformTextInputService and
 * returns it unchanged, throwing ClassCastException for any other type. ViewMatrixUtils uses the
 * shared instance as the default serviceTransform.
 */
package unnamed;

import androidx.compose.ui.text.input.PlatformTextInputService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ServiceIdentityFunction extends Lambda implements Function1 {

    public static final ServiceIdentityFunction instance = new ServiceIdentityFunction();

    public final PlatformTextInputService identity$lambda$0(PlatformTextInputService platformTextInputService) {
        return platformTextInputService;
    }

    public ServiceIdentityFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return identity$lambda$0((PlatformTextInputService) obj);
    }
}
