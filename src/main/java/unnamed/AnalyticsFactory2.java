/*
 * Builds the UI components' Analytics from the pub-apps analytics host and tracker through
 * DependencyFactory, and passes the result through ProvisionChecks.checkNotNullFromProvides before
 * returning it.
 */
package unnamed;

import dagger.internal.Factory;

import uicomponents.common.base.Analytics;

public abstract class AnalyticsFactory2 implements Factory {

    public static Analytics provideAnalytics(au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost analyticsHost,
            au.com.obvelix.pubapps.analytics.Analytics analytics) {
        return (Analytics) ProvisionChecks.checkNotNullFromProvides(DependencyFactory.INSTANCE.createUicomponentsAnalytics(analyticsHost, analytics));
    }
}
