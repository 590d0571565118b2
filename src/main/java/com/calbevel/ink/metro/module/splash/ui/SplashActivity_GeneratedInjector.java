/*
 * Entry point in Hilt's ActivityComponent; Hilt_SplashActivity casts its component to this type
 * and calls the method to inject the splash activity's members.
 */
package com.calbevel.ink.metro.module.splash.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
