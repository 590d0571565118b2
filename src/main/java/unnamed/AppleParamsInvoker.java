/*
 * Wraps an AuthViewModel as a no-argument Kotlin function that builds Apple sign-in parameters
 * through LoginWithAppleAction each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class AppleParamsInvoker implements Function0 {
    public final AuthViewModel source;

    public AppleParamsInvoker(AuthViewModel authViewModels) {
        this.source = authViewModels;
    }

    @Override
    public final Object invoke() {
        return LoginWithAppleAction.createAppleParams(source);
    }
}
