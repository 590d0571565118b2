package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the Apple sign-in activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = AppleSignInActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface AppleSignInActivity_GeneratedInjector {
  void injectAppleSignInActivity(AppleSignInActivity appleSignInActivity);
}
