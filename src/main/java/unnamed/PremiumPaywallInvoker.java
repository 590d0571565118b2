/*
 * Holds a PremiumPaywallActivity as a no-argument Kotlin function; each invoke passes that
 * activity to the static onPaywallAction and returns its result.
 */
package unnamed;

import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import kotlin.jvm.functions.Function0;

public final class PremiumPaywallInvoker implements Function0 {
    public final PremiumPaywallActivity activity;

    public PremiumPaywallInvoker(PremiumPaywallActivity premiumPaywallActivity) {
        this.activity = premiumPaywallActivity;
    }

    @Override
    public final Object invoke() {
        return PremiumPaywallActivity.onPaywallAction(activity);
    }
}
