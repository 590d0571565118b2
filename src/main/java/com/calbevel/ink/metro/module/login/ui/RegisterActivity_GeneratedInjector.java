package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the register activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = RegisterActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface RegisterActivity_GeneratedInjector {
  void injectRegisterActivity(RegisterActivity registerActivity);
}
