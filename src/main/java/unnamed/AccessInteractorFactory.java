/*
 * Dagger factory that builds one AccessInteractor from the Access, the paywall rule repository and
 * the environment, with no state of its own.
 */
package unnamed;

import au.com.obvelix.pubapps.access.Access;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.repository.BasePaywallRuleRepository;
import uicomponents.core.network.Environment;

/**
 * Sign-in, registration and sign-out over Access, one per view model.
 */
public abstract class AccessInteractorFactory implements Factory<AccessInteractor> {
    public static AccessInteractor create(Access access, BasePaywallRuleRepository rulesDelegate, Environment environment) {
        // A constructor call cannot give null, so checkNotNullFromProvides always passes here.
        return Preconditions.checkNotNullFromProvides(new AccessInteractor(access, rulesDelegate, environment));
    }
}
