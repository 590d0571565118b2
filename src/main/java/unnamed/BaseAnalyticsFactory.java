/*
 * Builds the screens' analytics through DependencyFactory from the tracker host and Analytics, and
 * throws at once if that result is null.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The screens' analytics, over the tracker-level Analytics and its host.
 */
public abstract class BaseAnalyticsFactory implements Factory<uicomponents.common.base.Analytics> {
    public static uicomponents.common.base.Analytics create(Analytics.AnalyticsHost host, Analytics analytics) {
        return Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createUicomponentsAnalytics(host, analytics));
    }
}
