/*
 * A Function0 that captures a key string and an AuthViewModel; each invoke returns
 * LoginWithGoogleAction.createGoogleParams built from both.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderKeyInvoker implements Function0 {
    public final String key;
    public final AuthViewModel viewModel;

    public ProviderKeyInvoker(String str, AuthViewModel authViewModel) {
        this.key = str;
        this.viewModel = authViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return LoginWithGoogleAction.createGoogleParams(this.key, this.viewModel);
    }
}
