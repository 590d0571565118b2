/*
 * Dagger factory whose create asks the device module for the homepage ads policy, built from the
 * given feature flag manager.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.homepage.ads.HomepageAdsPolicy;

/**
 * Whether the home feed shows ads, from its feature flag.
 */
public abstract class HomepageAdsPolicyFactory implements Factory<HomepageAdsPolicy> {
    public static HomepageAdsPolicy create(FeatureFlagManager featureFlagManager) {
        // A null policy from the provider throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createHomepageAdsPolicy(featureFlagManager));
    }
}
