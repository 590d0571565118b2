package com.calbevel.ink.metro.common.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in the activity component. Its implementation fills the dialog web activity's
 * injected members.
 */
@OriginatingElement(
    topLevelClass = DialogWebActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface DialogWebActivity_GeneratedInjector {
  void injectDialogWebActivity(DialogWebActivity dialogWebActivity);
}
