/*
 * Static provider helper that builds the app's Analytics by passing the shared preferences,
 * feature flags, analytics host and GDPR policy straight to DependencyFactory.INSTANCE.
 */
package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.FeatureFlagManager;

public abstract class AnalyticsFactory implements Factory<Analytics> {
  /**
   * Delegates to DependencyFactory.INSTANCE; the result passes the non-null check of provided
   * values.
   */
  public static Analytics createAnalytics(SharedPreferences sharedPreferences,
      FeatureFlagManager featureFlagManager, Analytics.AnalyticsHost analyticsHost, GdprPolicy gdprPolicy) {
    // If the delegate returns null, this throws NullPointerException, so null never reaches the
    // injection graph.
    return Preconditions.checkNotNullFromProvides(
        DependencyFactory.INSTANCE.createAnalytics(sharedPreferences, featureFlagManager, analyticsHost, gdprPolicy));
  }
}
