/*
 * Adapts a Kotlin one-argument function to analytics config updates: invoke casts its argument to
 * AnalyticsTracker.IpsosConfig and forwards it with the stored InkApplication to
 * InkApplication.updateAnalyticsConfig.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.AnalyticsTracker;

import com.calbevel.ink.metro.InkApplication;

import kotlin.jvm.functions.Function1;

public final class AnalyticsTrackerCallback implements Function1 {
  public final InkApplication application;

  public AnalyticsTrackerCallback(InkApplication inkApplication) {
    this.application = inkApplication;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object ipsosConfig) {
    return InkApplication.updateAnalyticsConfig(this.application, (AnalyticsTracker.IpsosConfig) ipsosConfig);
  }
}
