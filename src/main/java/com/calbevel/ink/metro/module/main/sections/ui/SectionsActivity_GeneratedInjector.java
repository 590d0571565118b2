package com.calbevel.ink.metro.module.main.sections.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the sections activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = SectionsActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SectionsActivity_GeneratedInjector {
  void injectSectionsActivity(SectionsActivity sectionsActivity);
}
