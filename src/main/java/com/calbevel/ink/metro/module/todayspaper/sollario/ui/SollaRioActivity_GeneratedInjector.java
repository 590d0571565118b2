package com.calbevel.ink.metro.module.todayspaper.sollario.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the digital edition activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = SollaRioActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SollaRioActivity_GeneratedInjector {
  void injectSollaRioActivity(SollaRioActivity sollaRioActivity);
}
