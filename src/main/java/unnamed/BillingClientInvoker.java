/*
 * Function0 that captures a BillingClient and a GoogleBilling instance and, when invoked, returns
 * whatever GoogleBilling.getOrCreateClient yields for that pair.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;

import kotlin.jvm.functions.Function0;

public final class BillingClientInvoker implements Function0 {
   public final BillingClient client;
   public final GoogleBilling factory;

   @Override
   public final Object invoke() {
      return GoogleBilling.getOrCreateClient(this.client, this.factory);
   }

   public BillingClientInvoker(BillingClient client, GoogleBilling factory) {
      this.client = client;
      this.factory = factory;
   }
}
