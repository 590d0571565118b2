/*
 * Kotlin Function0 that captures a PremiumPaywallActivity and, when invoked, returns the result of
 * PremiumPaywallActivity.onSuccessAction for that activity, so the action can be passed where a
 * no-argument function is expected.
 */
package unnamed;

import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import kotlin.jvm.functions.Function0;

public final class PaywallActivitySupplier implements Function0 {
    public final PremiumPaywallActivity activity;

    public PaywallActivitySupplier(PremiumPaywallActivity activity) {
        this.activity = activity;
    }

    @Override public final Object invoke() {
        return PremiumPaywallActivity.onSuccessAction(this.activity);
    }
}
