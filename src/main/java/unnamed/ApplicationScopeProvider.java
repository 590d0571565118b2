/*
 * Provides the app-wide coroutine scope for dependency injection by passing ApplicationScope's
 * default scope through ProvisionChecks.requireNonNull.
 */
package unnamed;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public abstract class ApplicationScopeProvider implements Factory<CoroutineScope> {
    public static CoroutineScope applicationScope() {
        return (CoroutineScope) ProvisionChecks.requireNonNull(ApplicationScope.INSTANCE.defaultScope());
    }
}
