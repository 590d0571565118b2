package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import dagger.internal.Factory;

import uicomponents.common.utils.FeatureFlagManager;

public abstract class AnalyticsFactory implements Factory<Analytics> {
  /**
   * Delegates to DependencyFactory.INSTANCE and casts the result of doc.c to Analytics. A result
   * of any other type throws ClassCastException.
   */
  public static Analytics createAnalytics(SharedPreferences sharedPreferences,
      FeatureFlagManager featureFlagManager, Analytics.AnalyticsHost analyticsHost, GdprPolicy gdprPolicy) {
    return (Analytics) doc.c(
        DependencyFactory.INSTANCE.createAnalytics(sharedPreferences, featureFlagManager, analyticsHost, gdprPolicy));
  }
}
