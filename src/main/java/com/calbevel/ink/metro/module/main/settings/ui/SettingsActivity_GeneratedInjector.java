package com.calbevel.ink.metro.module.main.settings.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the settings activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = SettingsActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
