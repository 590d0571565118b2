/*
 * One-argument function bound to a PremiumPaywallActivity and a SubscriptionError. When invoked
 * with a DialogInterface, it passes all three to the activity's static handleErrorDialog and
 * returns the result. An argument that is not a DialogInterface fails the cast with
 * ClassCastException.
 */
package unnamed;

import android.content.DialogInterface;

import com.calbevel.ink.metro.access.model.SubscriptionError;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import kotlin.jvm.functions.Function1;

public final class PaywallDialogListener implements Function1 {
    public final PremiumPaywallActivity activity;
    public final SubscriptionError error;

    public PaywallDialogListener(PremiumPaywallActivity premiumPaywallActivity, SubscriptionError subscriptionError) {
        this.activity = premiumPaywallActivity;
        this.error = subscriptionError;
    }

    @Override
    public final Object invoke(Object obj) {
        return PremiumPaywallActivity.handleErrorDialog(this.activity, this.error, (DialogInterface) obj);
    }
}
