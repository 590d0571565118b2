/*
 * Entry point installed in Hilt's ActivityComponent; Hilt_PremiumPaywallActivity casts its
 * component to this type and calls the method once to inject the activity's members.
 */
package com.calbevel.ink.metro.module.paywall.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PremiumPaywallActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface PremiumPaywallActivity_GeneratedInjector {
  void injectPremiumPaywallActivity(PremiumPaywallActivity premiumPaywallActivity);
}
