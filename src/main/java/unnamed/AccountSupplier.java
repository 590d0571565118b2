/*
 * Holds an account and an AccessManager so that, when invoked with no arguments, it passes both to
 * AccessManager.resolveAccount$lambda$17 and returns that result.
 */
package unnamed;

import au.com.obvelix.pubapps.account.Account;

import kotlin.jvm.functions.Function0;

public final class AccountSupplier implements Function0 {
    public final Account account;
    public final AccessManager service;

    public AccountSupplier(Account account, AccessManager accessManager) {
        this.account = account;
        this.service = accessManager;
    }

    @Override
    public final Object invoke() {
        return AccessManager.resolveAccount$lambda$17(this.account, this.service);
    }
}
