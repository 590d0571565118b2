/*
 * Deferred supplier that holds a paywall repository, a context and an account. On invoke it hands
 * all three to a static helper on AccountImpl and returns the result; nothing runs before invoke.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.account.internal.AccountImpl;
import au.com.obvelix.pubapps.account.paywall.repository.PaywallRepository;

import kotlin.jvm.functions.Function0;

public final class PaywallAccountSupplier implements Function0 {
    public final PaywallRepository repository;
    public final Context context;
    public final AccountImpl account;

    public PaywallAccountSupplier(PaywallRepository paywallRepository, Context context, AccountImpl accountImpl) {
        this.repository = paywallRepository;
        this.context = context;
        this.account = accountImpl;
    }

    @Override
    public final Object invoke() {
        // Each call runs the helper again, because this class keeps no result between calls.
        return AccountImpl.paywallRepository$lambda$2(this.repository, this.context, this.account);
    }
}
