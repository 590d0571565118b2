/*
 * Adapts a two-argument callback to PurchasesResponseListener. When a is called with a billing
 * result and a purchase list, both go to BillingManager.handlePurchasesResponse together with the
 * stored callback.
 */
package unnamed;

import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PurchasesResponseAdapter implements PurchasesResponseListener {
   public final Function2 callback;

   public PurchasesResponseAdapter(Function2 callback) {
      this.callback = callback;
   }

   @Override
   public final void a(com.android.billingclient.api.b billingResult, List purchases) {
      BillingManager.handlePurchasesResponse(callback, billingResult, purchases);
   }
}
