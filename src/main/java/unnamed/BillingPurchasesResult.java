/*
 * Holds a b billing result and a purchases List in final fields exposed through getters. The
 * constructor takes them in the opposite order to the fields.
 */
package unnamed;

import java.util.List;

public final class BillingPurchasesResult {
    public final List purchases;
    public final com.android.billingclient.api.b billingResult;

    public BillingPurchasesResult(
            com.android.billingclient.api.b billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final com.android.billingclient.api.b getBillingResult() {
        return billingResult;
    }

    public final List getPurchases() {
        return purchases;
    }
}
