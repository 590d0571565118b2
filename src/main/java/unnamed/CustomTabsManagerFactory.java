/*
 * Dagger provider for CustomTabsManager. CustomTabsModule builds it on top of the given
 * CustomTabManager, config, entitlement and feature flags. checkNotNullFromProvides throws a
 * NullPointerException if the module returns null.
 */
package unnamed;

import com.calbevel.ink.metro.common.ui.CustomTabManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.FeatureFlagManager;

/**
 * Opens links in custom tabs, sending paywalled ones through the paywall first.
 */
public abstract class CustomTabsManagerFactory implements Factory<CustomTabsManager> {
    /**
     * Needs a CustomTabManager that is already built, such as one from
     * CustomTabManagerFactory.create.
     */
    public static CustomTabsManager create(BaseConfigRepository configRepository, BaseEntitlementInteractor entitlement, CustomTabManager customTabManager, FeatureFlagManager featureFlagManager) {
        return Preconditions.checkNotNullFromProvides(CustomTabsModule.INSTANCE.createCustomTabsManager(configRepository, entitlement, customTabManager, featureFlagManager));
    }
}
