/*
 * Holds a receipt status and, each time it is invoked, returns PurchaseLinkDelegate.isUnentitled
 * for that status, so the check runs at call time rather than at construction.
 */
package unnamed;

import au.com.obvelix.pubapps.account.validation.model.Receipt;
import au.com.obvelix.pubapps.access.internal.delegate.PurchaseLinkDelegate;

import kotlin.jvm.functions.Function0;

public final class PurchaseStatusSupplier implements Function0 {
    public final Receipt.Status status;

    public PurchaseStatusSupplier(Receipt.Status status) {
        this.status = status;
    }

    @Override
    public final Object invoke() {
        return PurchaseLinkDelegate.isUnentitled(this.status);
    }
}
