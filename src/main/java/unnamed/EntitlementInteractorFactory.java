/*
 * create builds a new EntitlementInteractor on every call and passes it through
 * checkNotNullFromProvides, which throws if a provider returns null; a freshly built object is
 * never null, so the check always passes here.
 */
package unnamed;

import au.com.obvelix.pubapps.access.Access;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BasePaywallRuleRepository;
import uicomponents.common.utils.FeatureFlagManager;

/**
 * The reader's entitlements, read from Access.
 */
public abstract class EntitlementInteractorFactory implements Factory<BaseEntitlementInteractor> {
    public static BaseEntitlementInteractor create(Access access, BasePaywallRuleRepository paywallRuleRepository, FeatureFlagManager featureFlagManager) {
        return Preconditions.checkNotNullFromProvides(new EntitlementInteractor(access, paywallRuleRepository, featureFlagManager));
    }
}
