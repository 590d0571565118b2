/*
 * A no-argument function that returns the value of AccountImpl.getPreferences() each time it is
 * invoked.
 */
package unnamed;

import au.com.obvelix.pubapps.account.internal.AccountImpl;

import kotlin.jvm.functions.Function0;

public final class AccountTestSupplier implements Function0 {

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AccountImpl.getPreferences();
    }
}
