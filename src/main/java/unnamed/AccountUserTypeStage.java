/*
 * Adapts UserTypeDelegate.userTypeFlow to the pipeline Stage interface: the stage holds one
 * Account and, on each execute, casts its input to Unit and returns the flow for that account.
 */
package unnamed;

import au.com.obvelix.pubapps.access.internal.delegate.UserTypeDelegate;
import au.com.obvelix.pubapps.account.Account;
import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

public final class AccountUserTypeStage implements Stage {
    public final Account account;

    public AccountUserTypeStage(Account account) {
        this.account = account;
    }

    @Override
    public final Flow execute(Object input) {
        return UserTypeDelegate.userTypeFlow(this.account, (Unit) input);
    }
}
