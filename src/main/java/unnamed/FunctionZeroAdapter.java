/*
 * Zero-argument function that returns OnboardingSheet.create of the captured OnboardingUiState,
 * calling it anew on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FunctionZeroAdapter implements Function0 {
    public final OnboardingUiState target;

    public FunctionZeroAdapter(OnboardingUiState target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return OnboardingSheet.create(target);
    }
}
