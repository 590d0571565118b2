/*
 * Captures an error utility and a paywall view model. Invoking this no-argument function runs
 * PaywallViewModel.webUpgradePackage with both and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import uicomponents.common.dependencies.MetroErrorUtil;

public final class ErrorUtilInvoker implements Function0 {
    public final MetroErrorUtil errorUtil;
    public final PaywallViewModel viewModel;

    public ErrorUtilInvoker(MetroErrorUtil metroErrorUtil, PaywallViewModel paywallViewModel) {
        this.errorUtil = metroErrorUtil;
        this.viewModel = paywallViewModel;
    }

    @Override
    public final Object invoke() {
        return PaywallViewModel.webUpgradePackage(this.errorUtil, this.viewModel);
    }
}
