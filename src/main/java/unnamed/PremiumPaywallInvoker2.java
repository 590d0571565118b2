package unnamed;

import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import kotlin.jvm.functions.Function0;

/**
 * Defers computing the activity's lazy value until this function is invoked, not at construction.
 */
public final class PremiumPaywallInvoker2 implements Function0 {
    public final PremiumPaywallActivity activity;

    public PremiumPaywallInvoker2(PremiumPaywallActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PremiumPaywallActivity.createLazyValue(this.activity);
    }
}
