/*
 * Supplies the analytics adapter to Dagger: it asks the shared DependencyFactory instance to build
 * one around the given Analytics and fails at once if that yields null.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.Analytics;

import com.calbevel.ink.metro.analytics.AnalyticsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AnalyticsAdapterFactory implements Factory {
   public static AnalyticsAdapter provideAnalyticsAdapter(Analytics analytics) {
      return (AnalyticsAdapter)Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createAnalyticsAdapter(analytics));
   }
}
