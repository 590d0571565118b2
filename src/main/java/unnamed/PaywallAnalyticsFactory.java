/*
 * Supplies PaywallAnalytics to the dependency graph by delegating to DependencyFactory.
 */
package unnamed;

import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.interactor.BaseEntitlementInteractor;

/**
 * The paywall's analytics events.
 */
public abstract class PaywallAnalyticsFactory implements Factory<PaywallAnalytics> {
    public static PaywallAnalytics create(BaseEntitlementInteractor entitlementInteractor, uicomponents.common.base.Analytics analytics) {
        // checkNotNullFromProvides throws if the factory returns null, so an injected
        // PaywallAnalytics is never null.
        return Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createPaywallAnalytics(entitlementInteractor, analytics));
    }
}
