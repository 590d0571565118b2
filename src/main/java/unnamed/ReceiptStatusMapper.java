/*
 * Exposes AccountUtils.isAllowedSkuPurchase as a stateless two-argument function, casting the
 * arguments to a String SKU and a Receipt.Status.
 */
package unnamed;

import au.com.obvelix.pubapps.account.validation.model.Receipt;

import kotlin.jvm.functions.Function2;

public final class ReceiptStatusMapper implements Function2 {
    public ReceiptStatusMapper() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return AccountUtils.isAllowedSkuPurchase((String) obj, (Receipt.Status) obj2);
    }
}
