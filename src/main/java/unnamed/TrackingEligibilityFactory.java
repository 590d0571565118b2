/*
 * Dagger provision point for TrackingEligibility: builds it from the GdprPolicy through
 * DependencyFactory, and checkNotNullFromProvides throws NullPointerException instead of returning
 * null.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.TrackingEligibility;

public abstract class TrackingEligibilityFactory implements Factory {
  public static TrackingEligibility provideTrackingEligibility(GdprPolicy policy) {
    return (TrackingEligibility) Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createTrackingEligibility(policy));
  }
}
