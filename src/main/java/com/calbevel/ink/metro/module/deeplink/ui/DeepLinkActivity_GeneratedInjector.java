package com.calbevel.ink.metro.module.deeplink.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the deep link activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = DeepLinkActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
