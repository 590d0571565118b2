/*
 * Defers work until invoke is called, then delegates to BillingManager.createCompletable with the
 * client and manager captured at construction, returning whatever it produces.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function0;

public final class BillingClientSupplier implements Function0 {
    public final BillingClient billingClient;
    public final BillingManager billingManager;

    public BillingClientSupplier(BillingClient billingClient, BillingManager billingManager) {
        this.billingClient = billingClient;
        this.billingManager = billingManager;
    }

    @Override
    public final Object invoke() {
        return BillingManager.createCompletable(this.billingClient, this.billingManager);
    }
}
